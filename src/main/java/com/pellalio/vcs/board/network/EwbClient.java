/*
 * Keeps a TCP session to a board server alive and turns its byte stream into packets for a
 * listener. open() starts a runner thread that ticks once a second: while the link is down it
 * reconnects and sends an enter request, and while it is up it sends heartbeats. Each successful
 * enter starts a receiver thread that appends reads to a shared ring buffer, cuts whole packets
 * from it and passes them to the event listener. The two threads coordinate through the volatile
 * active, connected and threadReceiver fields, and every write goes through one executor.
 */
package com.pellalio.vcs.board.network;

import android.os.SystemClock;

import com.pellalio.vcs.board.DrawConnectCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EwbClient {

    public static class OpenModel {
        public String address;
        public int port;
        public String roomId = "";
        public String userId;
        public int privileges;
        public float wh_ratio;
        public String picUrl;
    }

    public OpenModel openModel;

    private static final int MAX_SIZE = 2*1024*1024;

    private volatile Socket socket;
    private InputStream inStream;
    private OutputStream outStream;
    private ExecutorService singleThreadExecutor;
    DrawConnectCallback drawConnectCallback;

    private RingBuffer buffer = new RingBuffer(MAX_SIZE);

    private volatile boolean active = false;
    private volatile boolean connected = false;
    private Thread threadRunner;
    private volatile Thread threadReceiver;

    /**
     * Refreshed by each delivered packet and by each receiver exit; 60 seconds without a refresh
     * makes the runner drop the link and reconnect.
     */
    long updateTime = System.currentTimeMillis();

    private EwbClientEvent event;

    private int count = 0;

    private Runnable runner = new Runnable() {
        @Override
        public void run() {
            // nCount also grows while disconnected, so the first connected tick may send a
            // heartbeat at once; after that, one follows every 10 ticks.
            int nCount = 0;
            int nTest = 10;

            while (active) {
                // Nulling threadReceiver means the old receiver's finally block no longer matches
                // it, so that thread cannot mark a later connection down when it exits.
                if (isTimeout()) {
                    connected = false;
                    threadReceiver = null;
                    update();
                }
                if (!connected) {
                    if(null != drawConnectCallback){
                        drawConnectCallback.drawConnectEvent(-1);
                        connectStatus =  -1;
                    }
                    // A receiver starts only when the socket opened and the enter request was
                    // handed to send; otherwise the next tick retries from connect().
                    if (connect()) {
                        if (enter()) {
                            threadReceiver = new Thread(receiver);
                            threadReceiver.start();
                        }
                    }
                } else {
                    if (nCount >= nTest) {
                        heartbeat();
                        nCount = 0;
                    }
                }
                nCount++;
                SystemClock.sleep(1000);
            }
        }
    };

    private int connectStatus = -1;//-1:处于连接状态中，最终连接成功判断为：0
    private Runnable receiver = new Runnable() {

        @Override
        public void run() {
            try {
                byte[] recv = new byte[10240];
                while (active && connected && null != inStream) {
                    int nRead = inStream.read(recv);
                    if (nRead <= 0) {
                        update();
                        return;
                    }
                    if(buffer == null) return;
                    if (buffer.write(recv, 0, nRead) < 0) {
                        // buffer full
                        update();
                        return;
                    }

                    boolean bBreak = false;
                    // Each pass copies every buffered byte and tries to parse one packet from the
                    // front. A result of 0 means the packet is incomplete, so the loop waits for
                    // the next read. A negative result means a bad header, which ends this
                    // receiver and forces a reconnect with a cleared buffer.
                    while (active && buffer.size() > 0) {
                        Packet packet = new Packet();
                        byte[] buf = buffer.toByteArray();
                        int parseLen = packet.parse(buf, 0, buf.length);
                        if (parseLen == 0) {
                            break;
                        } else if (parseLen < 0) {
                            bBreak = true;
                            break;
                        }

                        invokeEvent(packet);

                        buffer.remove(parseLen);
                    }
                    if (bBreak) {
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Resetting count makes a new connection need two fresh packets before status 0 is
                // reported again.
                count = 0;
                if (Thread.currentThread() == threadReceiver) {
                    connected = false;
                }
            }
        }
    };

    /**
     * connected is cleared first, so any exception, whether from closing the old socket or opening
     * the new one, makes this return false.
     */
    private boolean connect() {
        connected = false;
        try {
            if (null != inStream) {
                inStream.close();
            }
            if (null != outStream) {
                outStream.close();
            }
            if (null != socket) {
                socket.close();
            }
            // Drops leftover bytes from the old stream so they are not parsed together with the
            // new one.
            buffer.clear();

            socket = new Socket(openModel.address, openModel.port);
            // The Socket constructor blocks while connecting; if close() ran meanwhile, the new
            // socket is closed rather than kept.
            if (!active) {
                socket.close();
                return false;
            }
            inStream = socket.getInputStream();
            outStream = socket.getOutputStream();
            connected = true;
        } catch (Exception ignored) {
        }

        return connected;
    }

    /**
     * Returning true only means the packet was passed to send, which queues the write; a failed
     * write inside the executor is printed and never reaches this result.
     */
    private boolean enter() {
        Ewb.EnterRequest.Builder main = Ewb.EnterRequest.newBuilder();

        main.setRoomId(openModel.roomId);
        main.setUserId(openModel.userId);
        main.setPrivileges(openModel.privileges);
        main.setWhRatio(openModel.wh_ratio);
        if (null != openModel.picUrl && !openModel.picUrl.isEmpty()) {
            main.setPicUrl(openModel.picUrl);
        }

        Ewb.EnterRequest message = main.build();
        byte[] data = message.toByteArray();
        try {
            send(Ewb.Command.CMD_Enter_Request, data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private boolean exit() {
        Ewb.ExitRequest.Builder main = Ewb.ExitRequest.newBuilder();
        main.setRoomId(openModel.roomId);
        main.setUserId(openModel.userId);
        Ewb.ExitRequest message = main.build();
        byte[] data = message.toByteArray();

        try {
            send(Ewb.Command.CMD_Exit_Request, data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Heartbeats do not refresh updateTime; only traffic from the server keeps the 60-second
     * timeout away.
     */
    private boolean heartbeat() {
        Ewb.HeartbeatRequest.Builder main = Ewb.HeartbeatRequest.newBuilder();
        main.setRoomId(openModel.roomId);
        main.setUserId(openModel.userId);
        Ewb.HeartbeatRequest message = main.build();
        byte[] data = message.toByteArray();
        try {
            send(Ewb.Command.CMD_Heartbeat_Request, data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * With no listener set, packets are discarded without refreshing updateTime, so the link times
     * out and reconnects every 60 seconds.
     */
    private void invokeEvent(Packet packet) {
        if (event != null) {
            event.onPacket(packet);
            update();

            if(connectStatus != 0){
                count++;
                //连续收到两包数据才视为连接成功
                if(count >= 2){
                    if(null != drawConnectCallback){
                        drawConnectCallback.drawConnectEvent(0);
                        connectStatus =0;
                    }
                }
            }else{
                count = 0;//不计数
            }
        }
    }

    private boolean isTimeout() {
        return System.currentTimeMillis() - updateTime >= 60000;
    }

    private void update() {
        updateTime = System.currentTimeMillis();
    }

    /**
     * Clearing active ends both loops, and closing the streams unblocks a pending read.
     * shutdownNow drops queued writes, so later send calls skip the executor.
     */
    public void close() {
        active = false;
        connected = false;

        try {
            if (null != inStream) {
                inStream.close();
                inStream = null;
            }
            if (null != outStream) {
                outStream.close();
                outStream = null;
            }
            if (null != socket) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != singleThreadExecutor) {
            singleThreadExecutor.shutdownNow();
        }
    }

    public DrawConnectCallback getDrawConnectCallback() {
        return drawConnectCallback;
    }

    public void open(OpenModel model) {
        openModel = model;
        active = true;
        // The writer exists before the runner's first enter() sends through it.
        singleThreadExecutor= Executors.newSingleThreadExecutor();

        threadRunner = new Thread(runner);
        threadRunner.start();
    }

    public void send(Ewb.Command command, byte[] data) throws IOException {
        Packet packet = new Packet(command, data);
        send(packet);
    }

    public void setDrawConnectCallback(DrawConnectCallback drawConnectCallback) {
        this.drawConnectCallback = drawConnectCallback;
    }

    public void setEvent(EwbClientEvent event) {
        this.event = event;
    }

    /**
     * The single-thread executor writes packets one at a time in queue order, off the caller's
     * thread. The task reads outStream when it runs, so a write queued before a reconnect goes to
     * the newer stream.
     */
    public void send(final Packet packet) {

        if(null == outStream) return;

        if(!singleThreadExecutor.isShutdown())
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    outStream.write(packet.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
