/*
 * Looks up "msgHandle" through RmiEntry, casts it to ManageMail, sends one message with five
 * string arguments, then prints 1.
 */
package oe.rmi.message.mail;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import oe.rmi.client.RmiEntry;

public class TEST {

	public static void main(String[] args) throws MalformedURLException, RemoteException, NotBoundException {
		ManageMail msgHandle = (ManageMail) RmiEntry.lookup("msgHandle");
		msgHandle.send("recipient@localhost", "xxxxx", "你好", "", "");
		System.out.println(1);
	}

}
