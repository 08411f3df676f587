package oracle.console;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;

public class LaunchBrowser
{
   String EM_CONSOLE_PORT = "oracle.sysman.emSDK.svlt.ConsoleServerPort";
   String mHostName = null;      
   String mOraSid = null;              
   String mOraHome = null;             

   /** Creates new LaunchBrowser */
   public LaunchBrowser(String oraHome, String oraSid, String propVal,
      String racEnabled) throws FileNotFoundException, IOException, 
      UnknownHostException, ClusterException
   {
      //if propVal is false, do not launch the Browser
      if (propVal.equalsIgnoreCase("false"))
      {
         // Any other value continues, including an empty one; a null propVal throws
         // NullPointerException.
         return;
      }

      String urlStr = null;

      mOraHome = oraHome;
      mOraSid = oraSid;                

      // get the host name from the local/global node
      if (racEnabled.equalsIgnoreCase("true"))
      {
         mHostName = getRACHostName();
      }
      else
      {
         mHostName = getHostName();
      }

      urlStr = constructURL();   // construct URL
      BrowserLauncher.showURLInBrowser(null, null, urlStr);
  
   }

   // constructs the URL
   private String constructURL()
      throws FileNotFoundException, IOException
   {
      StringBuffer urlBuf = new StringBuffer(0);

      // construct URL
      urlBuf.append("http://").append(mHostName).append(":").append(  
         getEMConsolePort()).append("/em");             
      return(urlBuf.toString());
   }

   // gets the port for the em console
   private String getEMConsolePort()
      throws FileNotFoundException, IOException
   {
      Properties   props = null;
      FileInputStream fis = null;
      String emConsolePort = null;
      // Example: home /u01/app, host db1, sid ORCL gives
      // /u01/app/db1_ORCL/sysman/config/emoms.properties. The host name must therefore match this
      // directory name.
      StringBuffer emPropFileBuf = new StringBuffer(0);
      
      // construct the path for the file emoms.properties
      emPropFileBuf.append(mOraHome).append("/").append(mHostName).
         append("_").append(mOraSid).append(
         "/sysman/config/emoms.properties");

      // load the emoms.properties file
      fis = new FileInputStream(emPropFileBuf.toString());

      // create a Properties object and load from this InputStream
      props = new Properties();
      props.load(fis);

      // read the value corresponding to the EM Console port and return
      emConsolePort = props.getProperty(EM_CONSOLE_PORT);

      // close the file wrapper 
      if (fis != null)
      {
         fis.close();
      }

      return(emConsolePort);

   }

   /**
    * Get the local hostname on which EM is running
    * @throws java.net.UnknownHostException
    *
    */
   public String getHostName()
      throws UnknownHostException
   {
      String thisHostName = null;

      // get local name
      InetAddress thisIp = InetAddress.getLocalHost();
      if (thisIp != null)
      {         
         // The reverse lookup of the address yields the resolver's name for this host, which may
         // differ from the local name returned first.
         thisIp = InetAddress.getByName(thisIp.getHostAddress());
         thisHostName = thisIp.getHostName();
      }
      return(thisHostName);

   }

   /**
    * Gets the hostname associated with the local node
    * @throws java.net.UnknownHostException
    * @throws oracle.ops.mgmt.cluster.ClusterException
    *
    */

   private String getRACHostName() throws UnknownHostException, 
       ClusterException
   {
      InetAddress thisIp = null;
      String thisHostName = null;

      // get local name
      thisHostName = Cluster.getHostName(Cluster.getLocalNode());
      // The cluster node name is put through the same address round trip as getHostName, so both
      // paths produce comparable names.
      thisIp = InetAddress.getByName(thisHostName);

      if (thisIp != null)
      {
         thisIp = InetAddress.getByName(thisIp.getHostAddress());
         thisHostName = thisIp.getHostName();
      }
      return(thisHostName);
   }

      /**
       * Expects home, sid, launch flag and cluster flag; fewer arguments throw
       * ArrayIndexOutOfBoundsException.
       */
      public static void main(String argv[]) throws Exception
      {
         new LaunchBrowser(argv[0], argv[1],
            argv[2], argv[3]);
      }
}
