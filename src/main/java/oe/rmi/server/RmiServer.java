/*
 * Starts an RMI registry on rmi.port, binds a ManageMailImpl as msgHandle and a SendMailImpl as
 * sendMail, then blocks forever. start installs a JVM-wide socket factory before it creates the
 * registry, so the registry and both services listen only on rmi.host's address.
 */
package oe.rmi.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;

import oe.rmi.message.mail.ManageMailImpl;
import oe.rmi.message.mail.SendMailImpl;

public class RmiServer {

	/**
	 * Static references keep the registry and both services for the life of the process.
	 */
	private static Registry registry;
	private static ManageMailImpl msgHandle;
	private static SendMailImpl sendMail;

	public static void main(String[] args) throws IOException, InterruptedException {
		start();
		System.out.println("RMI mail server ready on port " + System.getProperty("rmi.port", "1099"));
		// A thread joining itself never returns, so main blocks until the process is stopped.
		Thread.currentThread().join();
	}

	/**
	 * Runs at most once per JVM, because a second setSocketFactory call fails when a factory is
	 * already set.
	 */
	static void start() throws IOException {
		String host = System.getProperty("rmi.host", "localhost");
		// Stubs handed to clients then carry rmi.host, the address the server sockets are bound
		// to.
		System.setProperty("java.rmi.server.hostname", host);
		InetAddress address = InetAddress.getByName(host);
		// listen on rmi.host alone, not on every interface
		RMISocketFactory.setSocketFactory(new RMISocketFactory() {
			public Socket createSocket(String host, int port) throws IOException {
				return new Socket(host, port);
			}

			public ServerSocket createServerSocket(int port) throws IOException {
				// A backlog of 0 makes ServerSocket use its default queue length.
				return new ServerSocket(port, 0, address);
			}
		});
		registry = LocateRegistry.createRegistry(Integer.parseInt(System.getProperty("rmi.port", "1099")));
		msgHandle = new ManageMailImpl();
		sendMail = new SendMailImpl();
		// rebind replaces any existing binding instead of failing on a duplicate name.
		registry.rebind("msgHandle", msgHandle);
		registry.rebind("sendMail", sendMail);
	}

}
