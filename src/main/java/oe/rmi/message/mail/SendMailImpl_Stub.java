/*
 * Client-side proxy for SendMail: send forwards three strings to the remote object and returns its
 * String reply. A static check picks the call style once. If RemoteRef offers the reflective
 * invoke, the call goes by method hash. Otherwise it uses newCall, invoke and done with operation
 * 0 and the interface hash the skeleton checks.
 */
package oe.rmi.message.mail;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import oe.rmi.message.SendMail;

public final class SendMailImpl_Stub extends RemoteStub
    implements SendMail, Remote
{
    private static final Operation operations[] = {
        new Operation("java.lang.String send(java.lang.String, java.lang.String, java.lang.String)")
    };
    private static final long interfaceHash = 2338864440443312882L;
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer and read on every send.
     */
    private static boolean useNewInvoke;
    /**
     * Stays null when useNewInvoke is false; only that branch reads it.
     */
    private static Method methodSend;

    public SendMailImpl_Stub()
    {
    }

    public SendMailImpl_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    public String send(String param1, String param2, String param3)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // Passes the same method hash the skeleton maps to operation 0.
                Object returned = ref.invoke(this, methodSend, new Object[] {
                    param1, param2, param3
                }, 5913976582111975936L);
                return (String)returned;
            }
            // Operation index 0 and interfaceHash must agree with the skeleton's table and hash.
            RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // Write order must match the order the skeleton reads.
                objectoutput.writeObject(param1);
                objectoutput.writeObject(param2);
                objectoutput.writeObject(param3);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sends the call and waits for the reply.
            ref.invoke(remotecall);
            String result;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                result = (String)objectinput.readObject();
            }
            catch(IOException ioexception2)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception2);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
            }
            finally
            {
                // Frees the call even when reading the result fails.
                ref.done(remotecall);
            }
            return result;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    static 
    {
        try
        {
            // Only a probe for the method's existence; the result is discarded.
            RemoteRef.class.getMethod("invoke", new Class[] {
                Remote.class, Method.class, Object[].class, Long.TYPE
            });
            useNewInvoke = true;
            // If this lookup throws, the catch below resets useNewInvoke to false, so methodSend
            // is never null on the new path.
            methodSend = SendMail.class.getMethod("send", new Class[] {
                String.class, String.class, String.class
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            useNewInvoke = false;
        }
    }

}
