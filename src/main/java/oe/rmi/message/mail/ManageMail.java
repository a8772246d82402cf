/*
 * Remote contract for sending a mail with To, Cc and Bcc address lists.
 */
package oe.rmi.message.mail;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ManageMail extends Remote {

	String send(String to, String subject, String content, String cc, String bcc) throws RemoteException;

}
