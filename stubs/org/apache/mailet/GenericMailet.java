// Stand-in for James 2.3's GenericMailet: hands on to apache-mailet-base 1.1's.
package org.apache.mailet;

public abstract class GenericMailet extends org.apache.mailet.base.GenericMailet {
}
