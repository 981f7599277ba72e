/*
 * The tracking SDK's hosts (com.fennedor.tracking, FennedorDataGetter.SERVER_URL = http://localhost:8089/):
 * "conversion" takes the JSON of an install or event conversion (it shows in requests as the body text) and
 * answers 200; "json" answers the geo lookup in the ip-api form the first lookup reads, so the later
 * lookups are not needed.
 */
package standin;

final class TrackingEndpoints {

    private TrackingEndpoints() {
    }

    static void register(StandInServer server) {
        server.on("conversion", p -> Store.row("status", "200"));
        server.on("json", p -> Store.row("countryCode", "IN", "city", "Chennai", "regionName", "Tamil Nadu", "zip", "600001",
                "timezone", "Asia/Kolkata", "isp", "Local", "lat", "13.08", "lon", "80.27", "query", "127.0.0.1"));
    }
}
