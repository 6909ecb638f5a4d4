/*
 * Talks to Hawk through the HawkCmdBase given to the constructor. On construction it sends one
 * system information request, caches the parsed response under command type 0x51 and turns the box
 * ID it holds into an SP type code. The same Hashtable of the latest command per type byte is
 * filled by putCmdIntoTable. Login permissions are fixed and capabilities come from a fixed list.
 * The UUID is read through the Hawk command factory for the same provider.
 */
package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.comm.Capabilities;
import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.MachineTypeModel;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.HawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.ResponseTable;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSystemInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgSystemInformationResponse;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.Hashtable;

/**
 * Hawk implementation of CommSession
 * This class holds the List of Commands that are sent
 * by the HawkCmdBase.
 *
 */
public class HawkCommSession extends CommSession
{
	/**
	 * Each SP type code is the box ID plus 0x80, so box ID 0x03 gives 0x83.
	 */
	public static final int HAWK_BOXID_OFFSET = 0x80;
	public static final int SP_TYPE_HAWK_DEVELOPMENT = HAWK_BOXID_OFFSET + 0x0;
	public static final int SP_TYPE_HAWK_SAPPHIRE = HAWK_BOXID_OFFSET + 0x1;
	public static final int SP_TYPE_HAWK_QUARTZ = HAWK_BOXID_OFFSET + 0x2;
	public static final int SP_TYPE_HAWK_AVATAR = HAWK_BOXID_OFFSET + 0x3;
    public static final int SP_TYPE_HAWK_GRANITE = HAWK_BOXID_OFFSET + 0x4;
	public static final int SP_TYPE_HAWK_GEODE = HAWK_BOXID_OFFSET + 0x5;
	public static final int SP_TYPE_HAWK_TURQUOISE = HAWK_BOXID_OFFSET + 0x6;
	public static final int SP_TYPE_HAWK_BLADERUNNER = HAWK_BOXID_OFFSET + 0x7;
	public static final int SP_TYPE_HAWK_LAUREL = HAWK_BOXID_OFFSET + 0x8;
	public static final int SP_TYPE_HAWK_PBLADE = HAWK_BOXID_OFFSET + 0x9;
	public static final int SP_TYPE_HAWK_MCCARRAN = HAWK_BOXID_OFFSET + 0xA;
    
	public ResponseTable responseTable = null;
    /**
     * Keys are Byte command type values; the value is the latest command or response object stored
     * for that type.
     */
    public Hashtable last_response_cmds = null;
    public MsgSystemInformationResponse system_information = null;

    public HawkCommSession( HawkCmdBase _base )
       { 
        super( _base ); 
        // The table must exist before init(), because initSysInfo reads it on its first line.
        last_response_cmds = new Hashtable();
	    init();
       }

    public void init()
    {
        initSysInfo();
        currentSPLoginPermissions = 3;
    }
        
    
    public String getMachineType() throws SPException
    {
        return getMachineTypeModel().getType();
    }
    
    public int getConnectedSPType()
    { 
        return connectedSPType; 
    }
    
    public synchronized MachineTypeModel getMachineTypeModel() throws SPException
    {
        // The model field is inherited and is not filled anywhere in this class, so this throws
        // whenever it is still null.
        if (null == model)
            throw new CmdUnsupportedException("Machine Type Model Info not available on Hawk Systems");
        return model;
    }

    protected void initSysInfo()
    {
        // A cached 0x51 entry means system information was already read, so calling init() again
        // sends no second request.
        if ( last_response_cmds.get(new Byte( (byte)0x51 )) == null) {
            try {
               MsgSystemInformationRequest sysinfo_request = new MsgSystemInformationRequest();
               byte [] response = ((HawkCmdBase)provider).sendCommand(sysinfo_request);
               system_information = new MsgSystemInformationResponse(response);
               // The response is cached before the box ID is mapped, so an unknown box ID still
               // leaves system_information and the cache entry in place.
               last_response_cmds.put(new Byte((byte)0x51), system_information);
               
               connectedSPType = getSPTypeHawkForBoxID( system_information.getBoxID() );
            } catch ( SPException spe )
            {
            	// An SPException from the send or the parse is only logged, which leaves
            	// system_information null and connectedSPType unchanged.
            	ASMLog.error.println( "HawkCommSession caught exception "+ spe );
            }
        }
    }
    
    protected void initUUID()
	{
		try
		{
			UUIDProviderInterface uuid_provider = HawkCmdInterfaceFactory.getHawkCmdFactoryInstance( (HawkCmdBase)provider ).getUUIDProvider( true );
			uuid = uuid_provider.rUUID();
		}
		catch ( SPException spe )
		{
			uuid = null;
		}
		// The flag is set on failure too, so a failed read counts as done and leaves uuid null.
		bUUIDInitialized = true;
	}
    
    protected void initVPD() {}

    public void putCmdIntoTable( HawkCmd cmd )
    {
        last_response_cmds.remove( new Byte( cmd.getCmdType() ) );
        // Keyed by the command's own type byte, so each type keeps only the most recent command.
        last_response_cmds.put( new Byte( cmd.getCmdType() ), cmd );
    }

    /**
     * Pass in a BOX_ID value, (from MsgSystemInformationResponse)
     * and get the corresponding SP_TYPE_HAWK_xx value
     */
    public static int getSPTypeHawkForBoxID( byte boxid )
            throws com.ibm.sysmgt.lib.exception.DataInvalidException
    {
    	int retval = 0; 
        
        // Box IDs 0x00 to 0x09 map in order, but McCarran is reached by box ID 0x10 and gives
        // 0x8A; box IDs 0x0A to 0x0F and any other value go to default.
        switch ( boxid )
        {
         case 0x00:
           retval = SP_TYPE_HAWK_DEVELOPMENT;
           break;
         case 0x01:
           retval = SP_TYPE_HAWK_SAPPHIRE;
           break;
         case 0x02:
           retval = SP_TYPE_HAWK_QUARTZ;
           break;
         case 0x03:
           retval = SP_TYPE_HAWK_AVATAR;
           break;
         case 0x04:
           retval = SP_TYPE_HAWK_GRANITE;
           break;
         case 0x05:
           retval = SP_TYPE_HAWK_GEODE;
           break;
         case 0x06:
           retval = SP_TYPE_HAWK_TURQUOISE;
           break;
         case 0x07:
           retval = SP_TYPE_HAWK_BLADERUNNER;
           break;
         case 0x08:
           retval = SP_TYPE_HAWK_LAUREL;
           break;
         case 0x09:
           retval = SP_TYPE_HAWK_PBLADE;
           break;
         case 0x10:
           retval = SP_TYPE_HAWK_MCCARRAN;
           break;
         default :
           // The byte is printed as signed decimal, so box ID 0x90 shows as -112 in the message.
           DataInvalidException die = new DataInvalidException(boxid + 
                                               " not a valid BOXID_xx value");
           die.printStackTrace( ASMLog.verbose );
           throw die;
		}

        return retval;
    }

    public byte getCurrentLoginPermissions() throws SPException {
        return currentSPLoginPermissions;
    }
    
    public boolean hasCapability(short index) throws SPException 
    {
        boolean retVal = false;
        
        // The index is checked before the switch, so an invalid index throws instead of returning
        // false.
        if(!Capabilities.isValidCapBit(index)) {
            throw new DataInvalidException("Requested capability index is invalid! : index="+index);
        } 
        
        switch (index)
        {
            // Only these listed indexes are reported as supported; any other valid index returns
            // false.
            case 6:
            case 41:
            case 42:
            case 45:
            case 53:
            case 59:
            case 64:
            case 68:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 139:
            case 140:
                retVal = true;
                break;
            default:
                retVal = false;
                break;
        }
                
        return retVal;
    }   
}
