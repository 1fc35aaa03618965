// Replacement for the maker's more-apps library: fetches the more-apps XML, parses its apps and downloads their images.
package com.moreappslibrary;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * getXMLString fetches the XML on a background thread, then downloads each app's icon (and, for
 * type "popupbanner", its big banner) into the files folder under the names getIcon and
 * getBigBanner1 return. getVAlBool turns true when that is done; it stays false when the XML
 * cannot be fetched or read. An image that cannot be fetched is left absent, for
 * DownloadImageAgain to try again.
 *
 * <p>XML format: {@code <moreapps><app><name/><icon/><bigbanner/><link/><campaign/><buttontext/>
 * <shortdesc/><longdesc/><buttoncolor/><textcolor/></app>...</moreapps>}, icon and bigbanner
 * holding image URLs.
 */
public class MoreappsData {
    private static final int TIMEOUT_MILLIS = 15000;

    private volatile boolean done;
    private volatile boolean closed;
    private Thread worker;
    private File filesDir;

    /** Each app's fields by tag name, in the order of the XML. */
    private volatile List<Map<String, String>> apps = new ArrayList<>();

    public MoreappsData(Context context) {
    }

    /**
     * type is "icon" or "popupbanner"; only "popupbanner" also downloads the big banners. The
     * meaning of the four numbers is not known, and none is used.
     */
    public void getXMLString(Context context, final String url, final String type,
            int arg1, int arg2, int arg3, int arg4) {
        filesDir = context.getFilesDir();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    parse(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                downloadImages(type, false);
                if (!closed) {
                    done = true;
                }
            }
        });
        worker.start();
    }

    public boolean getVAlBool() {
        return done;
    }

    /** Fetches, in the background, the images of this type that are not in the files folder. */
    public void DownloadImageAgain(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadImages(type, true);
            }
        }).start();
    }

    /** Stops the work: whatever arrives later is ignored. */
    public void CloseParserMA() {
        closed = true;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public ArrayList<String> getAppName() {
        return values("name");
    }

    /** The icons' file names in the files folder. */
    public ArrayList<String> getIcon() {
        return fileNames(values("icon"));
    }

    public ArrayList<String> getButtonText() {
        return values("buttontext");
    }

    /** The big banners' file names in the files folder. */
    public ArrayList<String> getBigBanner1() {
        return fileNames(values("bigbanner"));
    }

    public ArrayList<String> getAppLink() {
        return values("link");
    }

    public ArrayList<String> getCampaignName() {
        return values("campaign");
    }

    public ArrayList<String> getShortDescription() {
        return values("shortdesc");
    }

    public ArrayList<String> getLongDescription() {
        return values("longdesc");
    }

    public ArrayList<String> getInstallButtonColor() {
        return values("buttoncolor");
    }

    public ArrayList<String> getInstallTextColor() {
        return values("textcolor");
    }

    private void parse(String url) throws Exception {
        NodeList elements;
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            try {
                elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("app");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        List<Map<String, String>> parsed = new ArrayList<>();
        for (int i = 0; i < elements.getLength(); i++) {
            Map<String, String> app = new HashMap<>();
            NodeList fields = elements.item(i).getChildNodes();
            for (int j = 0; j < fields.getLength(); j++) {
                if (fields.item(j) instanceof Element) {
                    app.put(((Element) fields.item(j)).getTagName(), fields.item(j).getTextContent().trim());
                }
            }
            parsed.add(app);
        }
        apps = parsed;
    }

    /** The field of every app under this tag, null where an app has none. */
    private ArrayList<String> values(String tag) {
        ArrayList<String> values = new ArrayList<>();
        for (Map<String, String> app : apps) {
            values.add(app.get(tag));
        }
        return values;
    }

    private void downloadImages(String type, boolean onlyMissing) {
        ArrayList<String> urls = values("icon");
        if (type.equals("popupbanner")) {
            urls.addAll(values("bigbanner"));
        }
        for (String url : urls) {
            if (closed) {
                return;
            }
            if (url == null) {
                continue;
            }
            File file = new File(filesDir, fileName(url));
            if (onlyMissing && file.exists()) {
                continue;
            }
            try {
                download(url, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Written to a temporary file first, so a reader never finds half an image. */
    private void download(String url, File file) throws IOException {
        File part = File.createTempFile(file.getName(), ".part", filesDir);
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            connection.disconnect();
            part.delete();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        return connection;
    }

    private static ArrayList<String> fileNames(ArrayList<String> urls) {
        ArrayList<String> names = new ArrayList<>();
        for (String url : urls) {
            names.add(url == null ? null : fileName(url));
        }
        return names;
    }

    private static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
