/*
 * Uploads files to an FTP server over explicit TLS. ftpsConnect opens the control connection,
 * upgrades it and logs in; ftpsChangeDir and ftpsUpload then reuse it; ftpsDisconnect sends QUIT
 * and closes it. The control socket, its streams and the host are shared state, so calls must
 * follow that order on one instance. Each command writes one CRLF line and reads the reply code.
 */
package com.bradelor.moduleperson.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A small FTP client over explicit TLS (FTPS, "AUTH TLS" on the control port) for uploading log
 * archives. Each call answers whether the server accepted the step.
 */
public class FTPUtils {

    /**
     * Used when connecting the control and data sockets, and as the read timeout of the control
     * socket.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * Matches the six comma-separated numbers of a 227 reply; only the last two, which give the
     * port, are used.
     */
    private static final Pattern PASV_REPLY = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

    private final SSLSocketFactory mSslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
    private Socket mControl;
    private BufferedReader mReader;
    private Writer mWriter;
    private String mHost;

    /**
     * Connects, switches the control connection to TLS, logs in, and asks for protected binary
     * transfers.
     */
    public boolean ftpsConnect(String host, String userName, String password, int port) {
        try {
            mHost = host;
            Socket plain = new Socket();
            plain.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
            plain.setSoTimeout(TIMEOUT_MILLIS);
            setControl(plain);
            // The greeting must be 220 and AUTH TLS must return 234 before the socket may be
            // wrapped.
            if (reply() != 220 || command("AUTH TLS") != 234) {
                close();
                return false;
            }
            // Wraps the socket that is already connected. The true flag makes closing the TLS
            // socket close the plain one too.
            SSLSocket secure = (SSLSocket) mSslFactory.createSocket(plain, host, port, true);
            secure.startHandshake();
            // The reader and writer must be rebuilt on the TLS socket; otherwise commands would
            // keep going over the plain stream.
            setControl(secure);
            // Wrapping a socket does not check the server certificate against the host name, so
            // the platform's default verifier does that here.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, secure.getSession())) {
                close();
                return false;
            }
            // A 331 reply asks for a password. A server that answers 230 straight away skips PASS.
            int code = command("USER " + userName);
            if (code == 331) {
                code = command("PASS " + password);
            }
            if (code != 230 || command("PBSZ 0") != 200 || command("PROT P") != 200
                    || command("TYPE I") != 200) {
                close();
                return false;
            }
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public boolean ftpsChangeDir(String dir) {
        try {
            return mControl != null && command("CWD " + dir) == 250;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the file under remoteName in the current directory.
     */
    public boolean ftpsUpload(File file, String remoteName) {
        if (mControl == null) {
            return false;
        }
        Socket plain = null;
        try {
            writeLine("PASV");
            String line = replyLine();
            if (!line.startsWith("227")) {
                return false;
            }
            Matcher m = PASV_REPLY.matcher(line);
            if (!m.find()) {
                return false;
            }
            // The port is p1*256+p2. For example, "227 Entering Passive Mode (h1,h2,h3,h4,19,136)"
            // gives 19*256+136=5000.
            int dataPort = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
            plain = new Socket();
            // Connects to the control host rather than the address in the reply, and does so
            // before STOR is sent.
            plain.connect(new InetSocketAddress(mHost, dataPort), TIMEOUT_MILLIS);
            int code = command("STOR " + remoteName);
            // A reply of 150 or 125 means the server is ready for the data. The TLS handshake on
            // the data socket starts only after that.
            if (code != 150 && code != 125) {
                plain.close();
                return false;
            }
            SSLSocket data = (SSLSocket) mSslFactory.createSocket(plain, mHost, dataPort, true);
            data.setUseClientMode(true);
            data.startHandshake();
            try (InputStream in = new FileInputStream(file); OutputStream out = data.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                // Closing the TLS socket ends the transfer, which the server then confirms with
                // 226.
                data.close();
            }
            return reply() == 226;
        } catch (IOException e) {
            // The plain socket is closed here because the TLS wrapper may not exist yet. Closing a
            // socket that is already closed has no effect.
            if (plain != null) {
                try {
                    plain.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    public boolean ftpsDisconnect() {
        if (mControl == null) {
            return false;
        }
        boolean ok;
        try {
            ok = command("QUIT") == 221;
        } catch (IOException e) {
            ok = false;
        }
        close();
        return ok;
    }

    private void setControl(Socket socket) throws IOException {
        mControl = socket;
        mReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        mWriter = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    private void writeLine(String line) throws IOException {
        mWriter.write(line + "\r\n");
        mWriter.flush();
    }

    private int command(String line) throws IOException {
        writeLine(line);
        return reply();
    }

    private int reply() throws IOException {
        // The code is the first three characters of the last reply line. For example, "226
        // Transfer complete" gives 226.
        return Integer.parseInt(replyLine().substring(0, 3));
    }

    /**
     * The last line of the server's reply; a multi-line reply ends with "nnn " after "nnn-".
     */
    private String replyLine() throws IOException {
        String line = mReader.readLine();
        if (line == null || line.length() < 3) {
            throw new IOException("connection closed");
        }
        // For example, "220-Welcome" starts a multi-line reply that is read up to the line
        // beginning "220 ".
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            while ((line = mReader.readLine()) != null && !line.startsWith(end)) {
                // skip the middle lines of the reply
            }
            if (line == null) {
                throw new IOException("connection closed");
            }
        }
        return line;
    }

    /**
     * Only the socket is closed. Setting mControl to null makes the public methods return false
     * until ftpsConnect runs again.
     */
    private void close() {
        try {
            if (mControl != null) {
                mControl.close();
            }
        } catch (IOException ignored) {
        }
        mControl = null;
    }
}
