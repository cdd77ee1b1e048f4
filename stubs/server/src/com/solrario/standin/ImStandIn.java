package com.solrario.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.IntFunction;

/**
 * Stands in for the IM server the app's SDK links to (com.netease.nimlib link: login, heartbeats,
 * team messages), on loopback, over plain JDK sockets, in the SDK's wire format (described in
 * com.netease.nimlib.net.packet.io.PacketCodec). It greets each link with a hello, logs an
 * account in when tokenValid accepts its token, answers heartbeats, and sends a team's messages
 * (team id = tribe id) to its other members: at once to those online, at their next login to the
 * others, for whom it keeps them. It also passes the app server's notices to a team's members online
 * (notifyTeam), tells a listener each team message it passes (onTeamMessage) and answers a team's
 * name (teamNames).
 */
public final class ImStandIn {
    private static final int HELLO = 0, LOGIN = 1, HEARTBEAT = 2, TEAM_MESSAGE = 3, NOTIFY = 6, TEAM = 7;

    private final ServerSocket server;
    private final BiPredicate<String, String> tokenValid;
    private final IntFunction<List<String>> tribeMembers;
    private final Set<Link> links = ConcurrentHashMap.newKeySet();
    private final Map<String, Link> online = new ConcurrentHashMap<>();
    private final Map<String, List<Map<Integer, String>>> kept = new ConcurrentHashMap<>();
    private volatile BiConsumer<String, String> lines = (uuid, text) -> { };
    private volatile IntFunction<String> teamNames = id -> null;

    private ImStandIn(ServerSocket server, BiPredicate<String, String> tokenValid, IntFunction<List<String>> tribeMembers) {
        this.server = server;
        this.tokenValid = tokenValid;
        this.tribeMembers = tribeMembers;
    }

    /** Listens on the loopback port (0: a free one). */
    public static ImStandIn start(int port, BiPredicate<String, String> tokenValid, IntFunction<List<String>> tribeMembers) throws IOException {
        ImStandIn im = new ImStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), tokenValid, tribeMembers);
        Thread accept = new Thread(im::accept, "ImStandIn");
        accept.setDaemon(true);
        accept.start();
        return im;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        dropAll();
    }

    /** Closes every client's link. */
    public void dropAll() {
        for (Link link : links) {
            link.close();
        }
    }

    /** Sends a notice (content: the app's text) to the team's members online, but except (null: all). */
    public void notifyTeam(int teamId, String except, String content) {
        Map<Integer, String> body = new TreeMap<>();
        body.put(1, String.valueOf(teamId));
        body.put(2, content);
        for (String member : tribeMembers.apply(teamId)) {
            Link to = online.get(member);
            if (to != null && !member.equals(except)) {
                to.send(NOTIFY, 0, 200, body);
            }
        }
    }

    /** The listener gets each team message passed on: its uuid and text. */
    public void onTeamMessage(BiConsumer<String, String> listener) {
        lines = listener;
    }

    /** Names of the teams (null: no such team), for the clients' team queries. */
    public void teamNames(IntFunction<String> names) {
        teamNames = names;
    }

    public boolean isOnline(String account) {
        return online.containsKey(account);
    }

    private void accept() {
        try {
            while (true) {
                Link link = new Link(server.accept());
                links.add(link);
                Thread t = new Thread(link::serve, "ImStandIn-link");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private final class Link {
        final Socket socket;
        final DataOutputStream out;
        String account;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                send(HELLO, 0, 200, new TreeMap<>());
                while (true) {
                    int length = in.readInt();
                    int cmd = in.readUnsignedByte();
                    int serial = in.readShort();
                    in.readShort();
                    byte[] body = new byte[length - 5];
                    in.readFully(body);
                    handle(cmd, serial, body.length == 0 ? new TreeMap<>() : read(body));
                }
            } catch (IOException closed) {
                close();
            }
        }

        void handle(int cmd, int serial, Map<Integer, String> body) throws IOException {
            if (cmd == HEARTBEAT) {
                send(HEARTBEAT, serial, 200, new TreeMap<>());
            } else if (cmd == LOGIN) {
                String who = body.get(19);
                boolean ok = tokenValid.test(who, body.get(1000));
                send(LOGIN, serial, ok ? 200 : 302, new TreeMap<>());
                if (ok) {
                    account = who;
                    online.put(who, this);
                    List<Map<Integer, String>> waiting = kept.remove(who);
                    if (waiting != null) {
                        waiting.forEach(m -> send(TEAM_MESSAGE, 0, 200, m));
                    }
                }
            } else if (cmd == TEAM && account != null) {
                String name = body.get(1).matches("\\d{1,9}") ? teamNames.apply(Integer.parseInt(body.get(1))) : null;
                if (name != null) body.put(2, name);
                send(TEAM, serial, name == null ? 404 : 200, body);
            } else if (cmd == TEAM_MESSAGE && account != null) {
                List<String> members = tribeMembers.apply(Integer.parseInt(body.get(1)));
                if (members == null || !members.contains(account)) {
                    return;
                }
                body.put(4, account);
                body.put(5, String.valueOf(System.currentTimeMillis()));
                lines.accept(body.get(2), body.get(3));
                for (String member : members) {
                    Link to = online.get(member);
                    if (member.equals(account)) {
                        continue;
                    } else if (to != null) {
                        to.send(TEAM_MESSAGE, 0, 200, body);
                    } else {
                        kept.computeIfAbsent(member, k -> new ArrayList<>()).add(body);
                    }
                }
            }
        }

        synchronized void send(int cmd, int serial, int code, Map<Integer, String> body) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(bytes);
                if (!body.isEmpty()) {
                    data.writeInt(body.size());
                    for (Map.Entry<Integer, String> e : body.entrySet()) {
                        byte[] text = e.getValue().getBytes(StandardCharsets.UTF_8);
                        data.writeInt(e.getKey());
                        data.writeInt(text.length);
                        data.write(text);
                    }
                }
                out.writeInt(5 + bytes.size());
                out.writeByte(cmd);
                out.writeShort(serial);
                out.writeShort(code);
                bytes.writeTo(out);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            links.remove(this);
            if (account != null) {
                online.remove(account, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static Map<Integer, String> read(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body));
        Map<Integer, String> map = new TreeMap<>();
        for (int n = in.readInt(); n > 0; n--) {
            int key = in.readInt();
            byte[] text = new byte[in.readInt()];
            in.readFully(text);
            map.put(key, new String(text, StandardCharsets.UTF_8));
        }
        return map;
    }
}
