/*
 * Server-side dispatcher for the remote send operation: it checks which method the caller asked
 * for, reads three String arguments through a filter that admits only String, calls
 * SendMailImpl.send and writes the String result back. The operation table and the interface hash
 * must match the ones the client stub sends.
 */
package oe.rmi.message.mail;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SendMailImpl_Skel
    implements Skeleton
{
    private static final Operation operations[] = {
        new Operation("java.lang.String send(java.lang.String, java.lang.String, java.lang.String)")
    };
    private static final long interfaceHash = 2338864440443312882L;

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot change the shared static table.
        return (Operation[])operations.clone();
    }

    /**
     * Installs the filter only when the stream is an ObjectInputStream with no filter yet; any
     * filter already set is left in place.
     */
    private static void acceptOnlyStrings(ObjectInput objectinput)
    {
        if(objectinput instanceof ObjectInputStream)
        {
            ObjectInputStream stream = (ObjectInputStream)objectinput;
            if(stream.getObjectInputFilter() == null)
            {
                stream.setObjectInputFilter(info -> {
                    Class<?> clazz = info.serialClass();
                    // A null class means the check is about array length, depth or reference
                    // count, not a class, so UNDECIDED leaves that to the other limits.
                    if(clazz == null)
                        return ObjectInputFilter.Status.UNDECIDED;
                    // A rejected class makes readObject throw InvalidClassException, an
                    // IOException, which the catch below turns into an UnmarshalException.
                    return clazz == String.class ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
                });
            }
        }
    }

    public void dispatch(Remote remote, RemoteCall remotecall, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the caller named the method by its method hash; the one accepted
        // hash is the one the stub passes, and it maps to operation 0. A non-negative opnum must
        // come with interfaceHash.
        if(opnum < 0)
            if(hash == 5913976582111975936L)
            {
                opnum = 0;
            } else
            {
                throw new UnmarshalException("invalid method hash");
            }
        else
        if(hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the target is not a SendMailImpl.
        SendMailImpl sendmailimpl = (SendMailImpl)remote;
        switch (opnum)
        {
        case 0:
            String param1;
            String param2;
            String param3;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // The filter must be in place before the first readObject.
                acceptOnlyStrings(objectinput);
                // Read order must match the order the stub writes.
                param1 = (String)objectinput.readObject();
                param2 = (String)objectinput.readObject();
                param3 = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                // Releases the input before send runs, even when reading failed.
                remotecall.releaseInputStream();
            }
            // Exceptions from send propagate out of dispatch unchanged.
            String result = sendmailimpl.send(param1, param2, param3);
            try
            {
                // true marks a normal return, not an exception.
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(result);
            }
            catch(IOException ioexception1)
            {
                throw new MarshalException("error marshalling return", ioexception1);
            }
            break;

        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
