package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * https URL connections as Android's own HttpURLConnection makes them, on the JVM that hosts the tests: a chunked
 * streaming mode applies to a request body only. The JDK's connection instead tries to write a body for a GET in that
 * mode and fails ("cannot write to a URLConnection if doOutput=false"); the Facebook SDK sets the mode on every Graph
 * request. Installed once per JVM by StandInServer.start(); each connection is the JDK's, through this wrapper.
 */
final class PlatformHttps implements URLStreamHandlerFactory {
    private static final String INSTALLED = "standin.platform.https";

    /** Made before the factory is set: a URL made against it keeps the JDK's https handler. */
    private final URL jdkHttps;

    private PlatformHttps() throws MalformedURLException {
        jdkHttps = new URL("https://localhost/");
    }

    static synchronized void install() throws MalformedURLException {
        if (System.getProperties().get(INSTALLED) == null) {
            URL.setURLStreamHandlerFactory(new PlatformHttps());
            System.getProperties().put(INSTALLED, Boolean.TRUE);
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new Connection(url, (HttpsURLConnection) new URL(jdkHttps, url.toExternalForm()).openConnection());
            }
        };
    }

    /**
     * setSSLSocketFactory and setHostnameVerifier are not passed on, so they change only this
     * wrapper and the JDK connection keeps its default socket factory and verifier, whereas
     * Android's HttpsURLConnection connects with the ones set.
     */
    private static final class Connection extends HttpsURLConnection {
        private final HttpsURLConnection jdk;
        private int chunkLength = -1;

        Connection(URL url, HttpsURLConnection jdk) {
            super(url);
            this.jdk = jdk;
        }

        @Override
        public void setChunkedStreamingMode(int length) {
            // The length is only stored here and handed to the JDK connection when getOutputStream
            // is asked for, so nothing is thrown at this call. Android's HttpURLConnection throws
            // IllegalStateException when this is called after connecting or after a fixed-length
            // streaming mode was set.
            chunkLength = length;
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            if (chunkLength != -1) {
                jdk.setChunkedStreamingMode(chunkLength);
            }
            return jdk.getOutputStream();
        }

        // The rest is the JDK's connection as it is.
        @Override public void connect() throws IOException { jdk.connect(); }
        @Override public void disconnect() { jdk.disconnect(); }
        @Override public boolean usingProxy() { return jdk.usingProxy(); }
        @Override public String getCipherSuite() { return jdk.getCipherSuite(); }
        @Override public Certificate[] getLocalCertificates() { return jdk.getLocalCertificates(); }
        @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return jdk.getServerCertificates(); }
        @Override public void setRequestMethod(String method) throws ProtocolException { jdk.setRequestMethod(method); }
        @Override public String getRequestMethod() { return jdk.getRequestMethod(); }
        @Override public void setRequestProperty(String key, String value) { jdk.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { jdk.addRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return jdk.getRequestProperty(key); }
        @Override public Map<String, List<String>> getRequestProperties() { return jdk.getRequestProperties(); }
        @Override public void setFixedLengthStreamingMode(int length) { jdk.setFixedLengthStreamingMode(length); }
        @Override public void setFixedLengthStreamingMode(long length) { jdk.setFixedLengthStreamingMode(length); }
        @Override public void setConnectTimeout(int timeout) { jdk.setConnectTimeout(timeout); }
        @Override public int getConnectTimeout() { return jdk.getConnectTimeout(); }
        @Override public void setReadTimeout(int timeout) { jdk.setReadTimeout(timeout); }
        @Override public int getReadTimeout() { return jdk.getReadTimeout(); }
        @Override public void setDoOutput(boolean doOutput) { jdk.setDoOutput(doOutput); }
        @Override public boolean getDoOutput() { return jdk.getDoOutput(); }
        @Override public void setDoInput(boolean doInput) { jdk.setDoInput(doInput); }
        @Override public boolean getDoInput() { return jdk.getDoInput(); }
        @Override public void setUseCaches(boolean useCaches) { jdk.setUseCaches(useCaches); }
        @Override public boolean getUseCaches() { return jdk.getUseCaches(); }
        @Override public void setInstanceFollowRedirects(boolean follow) { jdk.setInstanceFollowRedirects(follow); }
        @Override public boolean getInstanceFollowRedirects() { return jdk.getInstanceFollowRedirects(); }
        @Override public InputStream getInputStream() throws IOException { return jdk.getInputStream(); }
        @Override public InputStream getErrorStream() { return jdk.getErrorStream(); }
        @Override public int getResponseCode() throws IOException { return jdk.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return jdk.getResponseMessage(); }
        @Override public String getHeaderField(String name) { return jdk.getHeaderField(name); }
        @Override public String getHeaderField(int n) { return jdk.getHeaderField(n); }
        @Override public String getHeaderFieldKey(int n) { return jdk.getHeaderFieldKey(n); }
        @Override public Map<String, List<String>> getHeaderFields() { return jdk.getHeaderFields(); }
        @Override public String getContentType() { return jdk.getContentType(); }
        @Override public String getContentEncoding() { return jdk.getContentEncoding(); }
        @Override public int getContentLength() { return jdk.getContentLength(); }
        @Override public long getContentLengthLong() { return jdk.getContentLengthLong(); }
    }
}
