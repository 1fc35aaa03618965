// Replacement for the maker's content servers (not reachable here): answers every http(s) URL by its path from a folder.
package stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * http://any.host/a/b.gif is answered from root/a/b.gif (200), or 404 when that file is absent.
 * Other protocols keep the JDK's own handlers.
 */
public final class ContentReplacement {
    /** The root is kept here so a handler installed from another class loader reads the latest one. */
    private static final String ROOT_PROPERTY = "stubs.content.root";

    private ContentReplacement() {
    }

    public static void install(File root) {
        System.setProperty(ROOT_PROPERTY, root.getAbsolutePath());
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!protocol.equals("http") && !protocol.equals("https")) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) {
                            return new FileConnection(url);
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // The factory can be set once per JVM: an earlier install set it, and it reads the
            // root property set above.
        }
    }

    private static final class FileConnection extends HttpURLConnection {
        private final File file;

        FileConnection(URL url) {
            super(url);
            file = new File(System.getProperty(ROOT_PROPERTY), url.getPath());
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public int getResponseCode() {
            return file.isFile() ? HTTP_OK : HTTP_NOT_FOUND;
        }

        @Override
        public String getResponseMessage() {
            return file.isFile() ? "OK" : "Not Found";
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connected = true;
            if (!file.isFile()) {
                throw new FileNotFoundException(url.toString());
            }
            return new FileInputStream(file);
        }

        /** Content-Length and Content-Type of the file; getContentLength(Long)/getContentType read these. */
        @Override
        public String getHeaderField(String name) {
            if (name == null || !file.isFile()) {
                return null;
            }
            if (name.equalsIgnoreCase("Content-Length")) {
                return String.valueOf(file.length());
            }
            if (name.equalsIgnoreCase("Content-Type")) {
                return guessContentTypeFromName(file.getName());
            }
            return null;
        }
    }
}
