// Starts the stand-ins for the app's servers together on 127.0.0.1: an in-process MQTT broker
// (Moquette), the room/register server and the whiteboard server, and the HTTP backend that
// points the app at them.
package standin.rooms;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import standin.backend.BackendStandIn;

public class StandIns {
    public final Server broker = new Server();
    public final int mqttPort;
    public final RoomServerStandIn rooms;
    public final WhiteboardStandIn whiteboard;
    public final BackendStandIn backend;
    /** The broker's settings, to start it again on the same port and data. */
    public final Properties brokerConfig = new Properties();
    /** The ids of the broker's connected clients. */
    public final Connected connected = new Connected();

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
        startBroker();
        this.mqttPort = mqttPort;
        backend = new BackendStandIn(httpPort, "127.0.0.1", mqttPort);
        rooms = new RoomServerStandIn("tcp://127.0.0.1:" + mqttPort, backend.meetingServerId, connected);
        whiteboard = new WhiteboardStandIn(0);
        backend.wbHost = whiteboard.host();
        backend.onServed = rooms::served;
    }

    /** Starts the broker (again, after broker.stopServer()) on brokerConfig, telling connected of its clients. */
    public void startBroker() throws IOException {
        broker.startServer(new MemoryConfig(brokerConfig), List.of(connected));
    }

    /**
     * Keeps the ids of the broker's connected clients. The broker closes a connection whose next packet it reads
     * before it has marked the connection connected, and it tells its interceptors of a connect only after that
     * mark: a client that subscribes right after connecting waits here for its own id first.
     */
    public static class Connected extends AbstractInterceptHandler {
        private final Set<String> ids = new HashSet<>();

        @Override
        public String getID() {
            return "standin-connected";
        }

        @Override
        public synchronized void onConnect(InterceptConnectMessage msg) {
            ids.add(msg.getClientID());
            notifyAll();
        }

        @Override
        public synchronized void onDisconnect(InterceptDisconnectMessage msg) {
            ids.remove(msg.getClientID());
        }

        @Override
        public synchronized void onConnectionLost(InterceptConnectionLostMessage msg) {
            ids.remove(msg.getClientID());
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }

        /** Waits up to 15 s for the client clientId to be connected. */
        public synchronized void await(String clientId) throws InterruptedException {
            long end = System.currentTimeMillis() + 15_000;
            while (!ids.contains(clientId)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) throw new IllegalStateException(clientId + " not connected to the broker");
                wait(left);
            }
        }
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
