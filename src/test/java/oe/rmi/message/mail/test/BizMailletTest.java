/*
 * Checks that BizMaillet, set up with apache-mailet-base's fake config and context, turns the
 * subject "World" into "Hello World".
 */
package oe.rmi.message.mail.test;

import static org.junit.Assert.assertEquals;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.mailet.base.test.FakeMail;
import org.apache.mailet.base.test.FakeMailContext;
import org.apache.mailet.base.test.FakeMailetConfig;
import org.junit.Test;

public class BizMailletTest {

	@Test
	public void putsHelloInFrontOfTheSubject() throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
		message.setSubject("World");
		FakeMail mail = new FakeMail(message);
		BizMaillet mailet = new BizMaillet();
		// init has to run before service so that the mailet holds its config and context.
		mailet.init(new FakeMailetConfig("BizMaillet", new FakeMailContext()));
		mailet.service(mail);
		// The subject is read back from the mail that service received.
		assertEquals("Hello World", mail.getMessage().getSubject());
	}

}
