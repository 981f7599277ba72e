/*
 * The tracking SDK's hosts (com.fennedor.tracking, FennedorDataGetter.SERVER_URL = http://localhost:8089/):
 * "conversion" takes the JSON of an install or event conversion (it shows in requests as the body text) and
 * answers 200; "json" answers the geo lookup in the ip-api form for the caller's address. The stand-in has no
 * location data: a loopback or private address gets the failure a geo service gives for it, and the SDK goes on
 * with an unknown location.
 */
package standin;

import java.net.InetAddress;

final class TrackingEndpoints {

    private TrackingEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("conversion", p -> Store.row("status", "200"));
        server.on("json", p -> {
            InetAddress caller = InetAddress.getByName(p.get(StandInServer.CALLER));
            String reason = caller.isSiteLocalAddress() ? "private range"
                    : caller.isLoopbackAddress() || caller.isLinkLocalAddress() || caller.isAnyLocalAddress() ? "reserved range" : "no location data";
            return Store.row("status", "fail", "message", reason, "query", caller.getHostAddress());
        });
    }
}
