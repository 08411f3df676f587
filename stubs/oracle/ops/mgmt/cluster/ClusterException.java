// Stand-in for Oracle Clusterware's cluster query error.
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
    public ClusterException(Throwable cause) {
        super(cause);
    }
}
