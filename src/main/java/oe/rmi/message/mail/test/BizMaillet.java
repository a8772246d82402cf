/*
 * Mailet that prefixes each message subject with "Hello " and logs receipt to standard output;
 * init does nothing.
 */
package oe.rmi.message.mail.test;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.apache.mailet.GenericMailet;
import org.apache.mailet.Mail;

public class BizMaillet extends GenericMailet {

	@Override
	public void init() throws MessagingException {

	}

	@Override
	public void service(Mail mail) throws MessagingException {
		MimeMessage message = mail.getMessage();
		// A null subject becomes "Hello null".
		message.setSubject("Hello " + message.getSubject());
		System.out.println("Received a piece of Email");

	}

}
