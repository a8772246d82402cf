/*
 * Looks up a named remote object in the RMI registry at the rmi.host and rmi.port system
 * properties, defaulting to localhost:1099.
 */
package oe.rmi.client;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class RmiEntry {

	public static Remote lookup(String name) throws MalformedURLException, RemoteException, NotBoundException {
		return Naming.lookup("//" + System.getProperty("rmi.host", "localhost") + ":" + System.getProperty("rmi.port", "1099") + "/" + name);
	}

}
