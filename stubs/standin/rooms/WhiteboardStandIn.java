// Stands in for the whiteboard server: TCP on 127.0.0.1 speaking board/network/Packet frames
// (int command, int length, Ewb protobuf); keeps each board's background and shapes and relays
// drawing to the other users of the board.
package standin.rooms;

import com.pellalio.vcs.board.network.Ewb;
import com.pellalio.vcs.board.network.Packet;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WhiteboardStandIn {
    final ServerSocket server;
    final Map<String, Board> boards = new HashMap<>();

    static class Board {
        String pic = "";
        double ratio;
        final Map<String, Ewb.Shape> shapes = new LinkedHashMap<>();
        final List<User> users = new ArrayList<>();
    }

    static class User {
        final OutputStream out;
        Board board;
        String room;

        User(Socket s) throws IOException {
            out = s.getOutputStream();
        }

        void send(Ewb.Command cmd, byte[] data) {
            try {
                synchronized (out) {
                    out.write(new Packet(cmd, data).toByteArray());
                }
            } catch (IOException ignored) {
            }
        }
    }

    /** Port 0 takes a free port. */
    public WhiteboardStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve(s), "whiteboard-user");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException ignored) {
                }
            }
        }, "whiteboard-standin");
        t.setDaemon(true);
        t.start();
    }

    /** The "host:port" the room answer's wb_host carries. */
    public String host() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Users on the board of a room. */
    public synchronized int users(String room) {
        Board b = boards.get(room);
        return b == null ? 0 : b.users.size();
    }

    /** Shapes kept on the board of a room. */
    public synchronized int shapes(String room) {
        Board b = boards.get(room);
        return b == null ? 0 : b.shapes.size();
    }

    void serve(Socket s) {
        User u = null;
        try (Socket socket = s) {
            u = new User(s);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                Ewb.Command cmd = Ewb.Command.forNumber(in.readInt());
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (cmd != null) handle(u, cmd, data);
            }
        } catch (IOException ignored) {
        } finally {
            if (u != null) leave(u);
        }
    }

    synchronized void leave(User u) {
        if (u.board == null) return;
        u.board.users.remove(u);
        if (u.board.users.isEmpty()) boards.remove(u.room);
        u.board = null;
    }

    synchronized void handle(User u, Ewb.Command cmd, byte[] d) throws IOException {
        switch (cmd) {
            case CMD_Enter_Request: {
                Ewb.EnterRequest r = Ewb.EnterRequest.parseFrom(d);
                leave(u);
                Board b = boards.computeIfAbsent(r.getRoomId(), k -> new Board());
                if (r.hasPicUrl()) {
                    b.pic = r.getPicUrl();
                    b.ratio = r.getWhRatio();
                } else if (b.ratio == 0) b.ratio = r.getWhRatio();
                u.board = b;
                u.room = r.getRoomId();
                b.users.add(u);
                u.send(Ewb.Command.CMD_Enter_Response, Ewb.EnterResponse.newBuilder().setResult(true).setPicUrl(b.pic)
                        .setWhRatio(b.ratio).addAllShapes(b.shapes.values()).build().toByteArray());
                // A second packet makes the client report itself connected.
                u.send(Ewb.Command.CMD_Heartbeat_Response, d);
                break;
            }
            case CMD_Heartbeat_Request:
                u.send(Ewb.Command.CMD_Heartbeat_Response, d);
                break;
            case CMD_Exit_Request:
                leave(u);
                u.send(Ewb.Command.CMD_Exit_Response, d);
                break;
            case CMD_Draw: {
                Board b = u.board;
                if (b == null) return;
                Ewb.Draw r = Ewb.Draw.parseFrom(d);
                Ewb.Shape s = r.getShape(), old = b.shapes.get(s.getId());
                // Pen and rubber send only their newest point; the stored shape collects the path.
                boolean stroke = s.getType() == Ewb.ShapeType.ShapePen || s.getType() == Ewb.ShapeType.ShapeRubber;
                b.shapes.put(s.getId(), old != null && stroke ? s.toBuilder().clearPath().addAllPath(old.getPathList())
                        .addAllPath(s.getPathList()).build() : s);
                byte[] event = Ewb.DrawEvent.newBuilder().setType(r.getType()).setRoomId(u.room).setShape(s).build().toByteArray();
                for (User o : b.users) if (o != u) o.send(Ewb.Command.CMD_DrawEvent, event);
                break;
            }
            case CMD_Reset: {
                Board b = u.board;
                if (b == null) return;
                Ewb.Reset r = Ewb.Reset.parseFrom(d);
                b.pic = r.getPicUrl();
                b.ratio = r.getWhRatio();
                byte[] event = Ewb.EnterResponse.newBuilder().setResult(true).setPicUrl(b.pic).setWhRatio(b.ratio).build().toByteArray();
                for (User o : b.users) o.send(Ewb.Command.CMD_ResetEvent, event);
                break;
            }
            case CMD_Clean: {
                Board b = u.board;
                if (b == null) return;
                b.shapes.clear();
                for (User o : b.users) o.send(Ewb.Command.CMD_CleanEvent, d);
                break;
            }
            default:
                break;
        }
    }
}
