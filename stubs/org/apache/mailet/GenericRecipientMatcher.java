// Stand-in for James 2.3's GenericRecipientMatcher: hands on to apache-mailet-base 1.1's.
package org.apache.mailet;

public abstract class GenericRecipientMatcher extends org.apache.mailet.base.GenericRecipientMatcher {
}
