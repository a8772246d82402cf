/*
 * Prints which recipients BizMatcher selects and the subject left after BizMaillet. The matcher
 * and the mailet share one fake context.
 */
package oe.rmi.message.mail.test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.mailet.MailAddress;
import org.apache.mailet.base.test.FakeMail;
import org.apache.mailet.base.test.FakeMailContext;
import org.apache.mailet.base.test.FakeMailetConfig;
import org.apache.mailet.base.test.FakeMatcherConfig;

// Does James's part for BizMatcher and BizMaillet: args are a subject, then one or more recipients.
public class MailetExample {

	public static void main(String[] args) throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
		// At least one argument is required; with none this throws ArrayIndexOutOfBoundsException.
		message.setSubject(args[0]);
		FakeMail mail = new FakeMail(message);
		List<MailAddress> recipients = new ArrayList<>();
		// Starting at index 1 skips the subject, so args World say.hello@localhost give one
		// recipient. An argument that is not a valid address makes the MailAddress constructor
		// throw.
		for (int i = 1; i < args.length; i++) {
			recipients.add(new MailAddress(args[i]));
		}
		mail.setRecipients(recipients);
		FakeMailContext context = new FakeMailContext();
		BizMatcher matcher = new BizMatcher();
		matcher.init(new FakeMatcherConfig("BizMatcher", context));
		BizMaillet mailet = new BizMaillet();
		mailet.init(new FakeMailetConfig("BizMaillet", context));
		Collection<?> matched = matcher.match(mail);
		// The mailet runs only if the matcher picked a recipient; otherwise the subject prints
		// unchanged.
		if (!matched.isEmpty()) {
			mailet.service(mail);
		}
		System.out.println("Matched: " + matched);
		System.out.println("Subject: " + mail.getMessage().getSubject());
	}

}
