/*
 * Builds a UTF-8 text mail from its arguments, sends it through JavaMail with a session built from
 * the system properties, and returns the message ID. The three-argument send delegates to the
 * five-argument one.
 */
package oe.rmi.message.mail;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import oe.rmi.message.SendMail;

public class SendMailImpl extends UnicastRemoteObject implements SendMail {

	public SendMailImpl() throws RemoteException {
	}

	public String send(String to, String subject, String content) throws RemoteException {
		// Empty Cc and Bcc strings parse to no addresses, so the mail goes to the To list alone.
		return send(to, subject, content, "", "");
	}

	public String send(String to, String subject, String content, String cc, String bcc) throws RemoteException {
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
			// No sender is passed in, so the From address comes from the session properties.
			message.setFrom();
			// Each argument may hold several comma-separated addresses; a malformed one throws
			// AddressException, which is a MessagingException.
			message.setRecipients(RecipientType.TO, InternetAddress.parse(to));
			message.setRecipients(RecipientType.CC, InternetAddress.parse(cc));
			message.setRecipients(RecipientType.BCC, InternetAddress.parse(bcc));
			message.setSubject(subject, "UTF-8");
			message.setText(content, "UTF-8");
			Transport.send(message);
			// Transport.send saves the message, which assigns the ID, so it is read afterwards.
			return message.getMessageID();
		} catch (MessagingException e) {
			// Wraps any JavaMail failure so it reaches the RMI caller as the declared
			// RemoteException.
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
