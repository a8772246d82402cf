/*
 * Integration tests that start an in-process GreenMail SMTP server and RmiServer on free ports,
 * call both mail services over RMI, and check what reached GreenMail's mailboxes. The class setup
 * points JavaMail and the registry at those ports through system properties before
 * RmiServer.start, which runs once for the whole class. purge empties the mailboxes before each
 * test, so message counts start at zero.
 */
package oe.rmi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.InvalidClassException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import oe.rmi.client.RmiEntry;
import oe.rmi.message.mail.ManageMail;
import oe.rmi.message.mail.SendMailImpl_Skel;
import oe.rmi.message.mail.SendMailImpl_Stub;
import oe.rmi.message.mail.TEST;

@SuppressWarnings("deprecation")
public class RmiServerTest {

	/**
	 * Port 0 together with dynamicPort lets GreenMail choose a free SMTP port on 127.0.0.1.
	 */
	private static final GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());

	@BeforeClass
	public static void start() throws Exception {
		greenMail.start();
		// SendMailImpl builds its session from the system properties, so its mail goes to
		// GreenMail.
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		// Binding port 0 and closing the socket yields a port that was free at that moment, which
		// the registry then uses.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("rmi.port", String.valueOf(socket.getLocalPort()));
		}
		RmiServer.start();
	}

	@Before
	public void purge() throws Exception {
		greenMail.purgeEmailFromAllMailboxes();
	}

	/**
	 * Returns the message IDs in an address's GreenMail inbox, so a test can check that each
	 * recipient got the message whose ID send returned.
	 */
	private static List<String> inbox(String email) throws Exception {
		List<String> ids = new ArrayList<>();
		for (StoredMessage message : greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUserByEmail(email)).getMessages()) {
			ids.add(message.getMimeMessage().getMessageID());
		}
		return ids;
	}

	@Test
	public void testRunSendsTheMail() throws Exception {
		TEST.main(new String[0]);
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals(List.of(received[0].getMessageID()), inbox("recipient@localhost"));
		assertEquals("xxxxx", received[0].getSubject());
		// The body holds non-ASCII text, so the charset has to decode it back intact.
		assertEquals("你好", received[0].getContent());
	}

	@Test
	public void manageMailSendsToEveryToAndCc() throws Exception {
		String id = ((ManageMail) RmiEntry.lookup("msgHandle")).send("a@localhost, b@localhost", "subject", "content", "c@localhost", "");
		// GreenMail counts one received message per delivery, so two To addresses and one Cc give
		// three.
		assertEquals(3, greenMail.getReceivedMessages().length);
		assertEquals(List.of(id), inbox("a@localhost"));
		assertEquals(List.of(id), inbox("b@localhost"));
		assertEquals(List.of(id), inbox("c@localhost"));
		// getHeader joins repeated Cc headers with a comma, and a single Cc address leaves exactly
		// c@localhost.
		assertEquals("c@localhost", greenMail.getReceivedMessages()[0].getHeader("Cc", ","));
	}

	@Test
	public void sendMailStubReturnsTheReceivedMessageId() throws Exception {
		SendMailImpl_Stub stub = (SendMailImpl_Stub) RmiEntry.lookup("sendMail");
		// The address list has no space after the comma; parse accepts this form as well as the
		// spaced one above.
		String id = stub.send("a@localhost,b@localhost", "subject", "content");
		assertEquals(List.of(id), inbox("a@localhost"));
		assertEquals(List.of(id), inbox("b@localhost"));
	}

	@Test
	public void skeletonDispatchesOldProtocolCallsWithStringsOnly() throws Exception {
		SendMailImpl_Stub stub = (SendMailImpl_Stub) RmiEntry.lookup("sendMail");
		RemoteRef ref = stub.getRef();
		// Builds the call by hand at operation index 0 of the skeleton's operation list, skipping
		// the stub's send method.
		RemoteCall call = ref.newCall(stub, new SendMailImpl_Skel().getOperations(), 0, 2338864440443312882L);
		for (String param : new String[] { "old@localhost", "subject", "content" }) {
			// The arguments are written in send's order: to, subject and content.
			call.getOutputStream().writeObject(param);
		}
		ref.invoke(call);
		// The value read back is the returned message ID, which has to match the one in
		// old@localhost's inbox.
		assertEquals(List.of(call.getInputStream().readObject()), inbox("old@localhost"));

		RemoteCall refused = ref.newCall(stub, new SendMailImpl_Skel().getOperations(), 0, 2338864440443312882L);
		// An Integer sent where the first String belongs is refused while the call is
		// unmarshalled, and the server reports an InvalidClassException inside an
		// UnmarshalException inside a ServerException.
		refused.getOutputStream().writeObject(Integer.valueOf(1));
		ServerException e = assertThrows(ServerException.class, () -> ref.invoke(refused));
		assertTrue(e.getCause() instanceof UnmarshalException);
		assertTrue(e.getCause().getCause() instanceof InvalidClassException);
		// Only the first, valid call delivered mail, so the refused call sent nothing.
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test
	public void malformedAddressReachesTheCallerAsRemoteException() throws Exception {
		ManageMail msgHandle = (ManageMail) RmiEntry.lookup("msgHandle");
		RemoteException e = assertThrows(RemoteException.class, () -> msgHandle.send("not an address", "subject", "content", "", ""));
		// The RemoteException thrown by SendMailImpl carries the AddressException, and RMI wraps
		// it again in a ServerException, so the cause is two levels down.
		assertTrue(e.getCause().getCause() instanceof AddressException);
	}

}
