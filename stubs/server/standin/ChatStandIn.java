package standin;

import net.zdsoft.weixinserver.message.common.AbstractMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the chat (IM) server that the app's message client (service.MsgClientService) talks
 * to, which can't be had here: a small TCP server on a free loopback port. A client logs in as its
 * user; the server keeps the connected users in memory, forwards a request to the destination
 * user's connection and that user's answer back to the sender. Frames are object arrays, as the
 * client writes them: {"LOGIN", userId}, {"REQ", userId, messageId, message},
 * {"RESP", userId, messageId, message} (the other user: the destination when sent, the origin when
 * received). {@link #connect} connects another user the same way, answering what reaches it.
 */
public class ChatStandIn {

    /** How a connected user answers a request that reaches it (null: it does not answer). */
    public interface Answer {
        AbstractMessage answer(String fromUserId, AbstractMessage request);
    }

    private final ServerSocket server;
    private final Map<String, ObjectOutputStream> online = new ConcurrentHashMap<String, ObjectOutputStream>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    private ChatStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static ChatStandIn start() throws IOException {
        ChatStandIn chat = new ChatStandIn();
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = chat.server.accept();
                    chat.sockets.add(socket);
                    daemon(() -> chat.serve(socket));
                }
            } catch (IOException e) {
                // stopped
            }
        });
        return chat;
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    /** "host:port" of the server, as the app's setting weike.msgServer takes it. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Connects a user over TCP as a client does; returns once the server holds it. */
    public void connect(String userId, Answer answer) throws IOException, InterruptedException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        sockets.add(socket);
        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
        write(out, new Object[] {"LOGIN", userId});
        daemon(() -> {
            try {
                ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                while (true) {
                    Object[] frame = (Object[]) in.readObject();
                    if ("REQ".equals(frame[0])) {
                        AbstractMessage response = answer.answer((String) frame[1], (AbstractMessage) frame[3]);
                        if (response != null) {
                            write(out, new Object[] {"RESP", frame[1], frame[2], response});
                        }
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                // disconnected
            }
        });
        for (int i = 0; i < 200 && !isOnline(userId); i++) {
            Thread.sleep(10);
        }
    }

    private void serve(Socket socket) {
        String userId = null;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            userId = (String) ((Object[]) in.readObject())[1];
            online.put(userId, out);
            while (true) {
                Object[] frame = (Object[]) in.readObject();
                ObjectOutputStream to = online.get((String) frame[1]);
                if (to != null) {
                    try {
                        // the other user gets the frame with the user it came from
                        write(to, new Object[] {frame[0], userId, frame[2], frame[3]});
                    } catch (IOException e) {
                        // that user went away; the sender gets no answer
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // disconnected
        } finally {
            if (userId != null) {
                online.remove(userId, out);
            }
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void write(ObjectOutputStream out, Object[] frame) throws IOException {
        synchronized (out) {
            out.writeObject(frame);
            out.flush();
            out.reset();
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "ChatStandIn");
        thread.setDaemon(true);
        thread.start();
    }
}
