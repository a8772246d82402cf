package oe.rmi.message.mail.test;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.mailet.MailAddress;
import org.apache.mailet.base.test.FakeMail;
import org.apache.mailet.base.test.FakeMailContext;
import org.apache.mailet.base.test.FakeMatcherConfig;
import org.junit.Test;

public class BizMatcherTest {

	@Test
	public void matchesRecipientsWhoseUserHoldsHello() throws Exception {
		FakeMail mail = new FakeMail(new MimeMessage(Session.getInstance(System.getProperties())));
		List<MailAddress> recipients = new ArrayList<>();
		recipients.add(new MailAddress("say.hello@localhost"));
		recipients.add(new MailAddress("bob@hello.localhost"));
		mail.setRecipients(recipients);
		BizMatcher matcher = new BizMatcher();
		matcher.init(new FakeMatcherConfig("BizMatcher", new FakeMailContext()));
		// Copying the returned Collection into an ArrayList lets it be compared with a List by its
		// elements in order.
		assertEquals(List.of(new MailAddress("say.hello@localhost")), new ArrayList<>(matcher.match(mail)));
	}

}
