/*
 * Matches recipients whose user part contains "hello" anywhere; the test is case-sensitive.
 */
package oe.rmi.message.mail.test;

import org.apache.mailet.GenericRecipientMatcher;
import org.apache.mailet.MailAddress;

public class BizMatcher extends GenericRecipientMatcher {

	@Override
	public boolean matchRecipient(MailAddress recipient) {
		if (recipient.getUser().indexOf("hello") != -1) {
			return true;
		}
		return false;
	}

}
