/*
 * Remote contract for sending a mail given To, subject and body.
 */
package oe.rmi.message;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SendMail extends Remote {

	String send(String to, String subject, String content) throws RemoteException;

}
