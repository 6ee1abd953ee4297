/*
 * Resolves a host name through the platform resolver and reorders the results so IPv4 addresses
 * come before IPv6 ones; the OkHttp client uses it as its DNS.
 */
package app.net.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

import retrofit2.internal.EverythingIsNonNull;

@EverythingIsNonNull
public class SystemDns implements Dns{


    @Override
    public List<InetAddress> lookup(String domain) throws UnknownHostException {

        try {
            ArrayList<InetAddress> inetAddresses = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                // IPv4 addresses go first
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 reverses the IPv4 addresses among themselves: resolved
                    // [v6a, v4a, v4b] becomes [v4b, v4a, v6a], and IPv6 order is kept.
                    inetAddresses.add(0, address);
                } else {
                    inetAddresses.add(address);
                }
            }
            return inetAddresses;
        } catch (NullPointerException e) {
            // A NullPointerException from the resolver is rethrown as UnknownHostException, the
            // checked failure Dns.lookup declares, with the original kept as its cause.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behavior");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
