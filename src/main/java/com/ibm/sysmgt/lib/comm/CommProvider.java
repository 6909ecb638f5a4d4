package com.ibm.sysmgt.lib.comm;

/**
 * A connection to a service processor or management controller, of whatever transport.
 * @ingroup comm
 */
public interface CommProvider {

   /**
    * The kind of management hardware behind the connection: 1 dot-command service processor,
    * 2 Hawk, 4 expansion device, 14 and 15 ASF.
    */
   public abstract byte getManagementHardwareFamily();

   /**
    * Registers a client of the connection; true when it is registered.
    */
   public abstract boolean addClient(SPCommClient client);

   /**
    * Counterpart of addClient for a client that registered.
    */
   public abstract boolean removeClient(SPCommClient client);

   /**
    * The transports this connection stacks on, outermost first.
    */
   public abstract int[] getConnectionStack();

}
