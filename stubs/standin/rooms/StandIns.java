// Starts the stand-ins for the app's servers together on 127.0.0.1: an in-process MQTT broker
// (Moquette), the room/register server and the whiteboard server, and the HTTP backend that
// points the app at them.
package standin.rooms;

import io.moquette.broker.Server;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import standin.backend.BackendStandIn;

public class StandIns {
    public final Server broker = new Server();
    public final int mqttPort;
    public final RoomServerStandIn rooms;
    public final WhiteboardStandIn whiteboard;
    public final BackendStandIn backend;
    /** The broker's settings, to start it again on the same port and data. */
    public final Properties brokerConfig = new Properties();

    /** Port 0 takes a free port; see mqttPort and backend.url(). */
    public StandIns(int httpPort, int mqttPort) throws Exception {
        if (mqttPort == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                mqttPort = s.getLocalPort();
            }
        }
        Properties p = brokerConfig;
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "" + mqttPort);
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "true");
        p.setProperty("data_path", Files.createTempDirectory("standin-mqtt").toString());
        p.setProperty("persistent_queue_type", "h2");
        p.setProperty("telemetry_enabled", "false");
        broker.startServer(p);
        this.mqttPort = mqttPort;
        backend = new BackendStandIn(httpPort, "127.0.0.1", mqttPort);
        rooms = new RoomServerStandIn("tcp://127.0.0.1:" + mqttPort, backend.meetingServerId);
        whiteboard = new WhiteboardStandIn(0);
        backend.wbHost = whiteboard.host();
        backend.onServed = rooms::served;
    }

    public void stop() throws Exception {
        backend.stop();
        whiteboard.stop();
        rooms.stop();
        broker.stopServer();
    }

    /** Args: httpPort mqttPort [phone password]...: serves until killed, with these accounts seeded. */
    public static void main(String[] args) throws Exception {
        StandIns s = new StandIns(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        for (int i = 2; i + 1 < args.length; i += 2) s.backend.seed(args[i], args[i + 1]);
        System.out.println("backend " + s.backend.url() + "  mqtt tcp://127.0.0.1:" + s.mqttPort
                + "  whiteboard " + s.whiteboard.host());
    }
}
