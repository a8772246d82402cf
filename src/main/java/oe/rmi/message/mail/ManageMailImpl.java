/*
 * Serves ManageMail through the five-argument send inherited from SendMailImpl.
 */
package oe.rmi.message.mail;

import java.rmi.RemoteException;

public class ManageMailImpl extends SendMailImpl implements ManageMail {

	public ManageMailImpl() throws RemoteException {
	}

}
