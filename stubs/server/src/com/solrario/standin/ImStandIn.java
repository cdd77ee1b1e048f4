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
import java.util.concurrent.atomic.AtomicLong;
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
 * name (teamNames). It also relays calls: it sets a call up (chat id, a uid per
 * account), rings the callee when online (or, while not, at the caller's keep-calling notices),
 * passes answers, hang-ups and in-call commands to the other side, and when the call ends sends
 * both its record (missed unless accepted; duration from the accept).
 */
public final class ImStandIn {
    private static final int HELLO = 0, LOGIN = 1, HEARTBEAT = 2, TEAM_MESSAGE = 3, NOTIFY = 12, TEAM = 13;
    private static final int AV_CALL = 6, AV_ACK = 7, AV_HANGUP = 8, AV_CONTROL = 9, AV_KEEP = 10, AV_RECORD = 11;

    private final ServerSocket server;
    private final BiPredicate<String, String> tokenValid;
    private final IntFunction<List<String>> tribeMembers;
    private final Set<Link> links = ConcurrentHashMap.newKeySet();
    private final Map<String, Link> online = new ConcurrentHashMap<>();
    private final Map<String, List<Map<Integer, String>>> kept = new ConcurrentHashMap<>();
    private volatile BiConsumer<String, String> lines = (uuid, text) -> { };
    private volatile IntFunction<String> teamNames = id -> null;
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, Long> uids = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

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
            } else if (cmd >= AV_CALL && cmd <= AV_KEEP && account != null) {
                call(this, cmd, serial, body);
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

    /** A call; info is the call as the clients get it (fields in PacketCodec). */
    private static final class Call {
        final Map<Integer, String> info = new TreeMap<>();
        final long time = System.currentTimeMillis();
        boolean rung;
        long accepted;

        String other(String account) {
            return account.equals(info.get(2)) ? info.get(3) : info.get(2);
        }
    }

    private synchronized void call(Link from, int cmd, int serial, Map<Integer, String> body) {
        if (cmd == AV_CALL) {
            Call c = new Call();
            long id = ids.incrementAndGet();
            c.info.put(1, String.valueOf(id));
            c.info.put(2, from.account);
            c.info.put(3, body.get(3));
            c.info.put(4, body.get(4));
            c.info.put(5, String.valueOf(uid(from.account)));
            c.info.put(6, String.valueOf(uid(body.get(3))));
            calls.put(id, c);
            ring(c);
            from.send(AV_CALL, serial, 200, c.info);
            return;
        }
        Call c = calls.get(Long.parseLong(body.get(1)));
        if (c == null || !from.account.equals(c.info.get(2)) && !from.account.equals(c.info.get(3))) {
            from.send(cmd, serial, 404, new TreeMap<>());
            return;
        }
        if (cmd == AV_KEEP) {
            ring(c);
            Map<Integer, String> reply = new TreeMap<>();
            reply.put(7, c.info.get(7));
            from.send(AV_KEEP, serial, 200, reply);
            return;
        }
        from.send(cmd, serial, 200, new TreeMap<>());
        Map<Integer, String> notice = new TreeMap<>(body);
        notice.put(2, from.account);
        tell(c.other(from.account), cmd, notice);
        boolean agree = cmd == AV_ACK && "1".equals(body.get(3));
        if (agree) {
            c.accepted = System.currentTimeMillis();
        } else if (cmd == AV_HANGUP || cmd == AV_ACK) {
            end(c);
        }
    }

    private long uid(String account) {
        return uids.computeIfAbsent(account, a -> (long) uids.size() + 1);
    }

    /** Rings the callee once it is online; until then field 7 names it. */
    private void ring(Call c) {
        String callee = c.info.get(3);
        c.info.put(7, c.rung || online.containsKey(callee) ? "" : callee);
        if (!c.rung && online.containsKey(callee)) {
            c.rung = true;
            tell(callee, AV_CALL, c.info);
        }
    }

    private void end(Call c) {
        String id = c.info.get(1);
        calls.remove(Long.parseLong(id));
        long now = System.currentTimeMillis();
        Map<Integer, String> record = new TreeMap<>();
        record.put(1, id);
        record.put(3, "{\"id\":" + (c.accepted > 0 ? 102 : 101) + ",\"data\":{\"channel\":" + id + ",\"time\":" + c.time
                + ",\"calltype\":" + c.info.get(4) + ",\"duration\":" + (c.accepted > 0 ? (now - c.accepted) / 1000 : 0)
                + ",\"ids\":[\"" + c.info.get(2) + "\",\"" + c.info.get(3) + "\"]}}");
        tell(c.info.get(2), AV_RECORD, record);
        tell(c.info.get(3), AV_RECORD, record);
    }

    private void tell(String account, int cmd, Map<Integer, String> body) {
        Link to = online.get(account);
        if (to != null) {
            to.send(cmd, 0, 200, body);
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
