// Stand-in for Oracle Clusterware's node query, which is not rebuilt: the
// local node is this machine, named by its host name.
package oracle.ops.mgmt.cluster;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Cluster
{
    public static String getLocalNode() throws ClusterException {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException x) {
            throw new ClusterException(x);
        }
    }

    public static String getHostName(String node) throws ClusterException {
        try {
            return InetAddress.getByName(node).getHostName();
        } catch (UnknownHostException x) {
            throw new ClusterException(x);
        }
    }
}
