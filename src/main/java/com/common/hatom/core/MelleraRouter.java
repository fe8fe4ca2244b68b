/*
 * Keeps a single process-wide router for web-page fragments and a route table that describes those
 * pages. For each pair of container id and FragmentManager it holds an ordered stack of fragments,
 * where the last element is the visible page. addToMap and removeFromMap keep that stack in sync,
 * while push, pushFragments, the pop variants, show and popToPreviousActivity issue the fragment
 * transactions that change what is on screen. registerRoutes loads JSON route tables from an
 * asset, an http(s) URL or a file into a map keyed by full path, and the getRoute* methods query
 * that map by page URL or by type group.
 */
package com.common.hatom.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.hatom.R;
import com.common.hatom.bean.Group;
import com.common.hatom.bean.Route;
import com.common.hatom.bean.RouteConfig;
import com.common.hatom.core.ssl.SSLSocketFactoryCompat;
import com.common.hatom.templete.ITempleteBaseContract;
import com.common.hatom.templete.bottomnavigation.IBottomNavigationContract;
import com.common.hatom.templete.topbar.ITopBarContarct;
import com.common.hatom.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MelleraRouter {
    /**
     * Lazily created by getInstance and never reset.
     */
    private static MelleraRouter instance;
    public final static String TAG = "MelleraRouter";
    /**
     * Maps a getKey key to that container's fragments in push order, with the top page last;
     * several methods cast these lists to LinkedList, which holds because addToMap is the only
     * place that creates them.
     */
    private volatile Map<String, List<MelleraFragment>> map;
    /**
     * Maps a full route path (rootPath plus path) to its Route; the map object also serves as the
     * lock for addToMap, removeFromMap, registerRoutes and clearRegisterRoutes.
     */
    private volatile Map<String, Route> routes = new HashMap<>();
    private volatile List<RouteConfig> configs;
    /**
     * Static set of route source paths; a path is added only after every entry in its table has
     * been parsed.
     */
    private static Set<String> registeredFiles = new HashSet<>();
    /**
     * Looks up the platform default hostname verifier on each call; registerRoutes installs it on
     * https connections.
     */
    private final static HostnameVerifier DEFAULT_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    private MelleraRouter() {
        map = new HashMap<>();
    }

    /**
     * Double-checked lazy creation: the unsynchronized test skips locking once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
    public static MelleraRouter getInstance() {
        if (instance == null) {
            synchronized (MelleraRouter.class) {
                if (instance == null) {
                    instance = new MelleraRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Appends the fragment to the top of its stack and creates the list on first use; duplicates
     * are not checked, so adding the same fragment twice gives it two entries.
     */
    public void addToMap(int containerId, FragmentManager fragmentManager, MelleraFragment fragment) {
        synchronized (routes) {
            String key = getKey(containerId, fragmentManager);
            Log.e(TAG, "add containerId = " + containerId + " hashCode = " + fragmentManager.hashCode() + " key = " + key);
            List<MelleraFragment> fragments = map.get(key);
            if (fragments == null) {
                fragments = new LinkedList<>();
                fragments.add(fragment);
                map.put(key, fragments);
            } else {
                fragments.add(fragment);
            }
        }
    }

    /**
     * Removes the first occurrence of the fragment and drops the key once the list is empty, so
     * getCurrentFragment returns null rather than reading the last element of an empty list.
     */
    public void removeFromMap(int containerId, FragmentManager fragmentManager, MelleraFragment fragment) {
        synchronized (routes) {
            String key = getKey(containerId, fragmentManager);
            Log.e(TAG, "remove containerId = " + containerId + " hashCode = " + fragmentManager.hashCode() + " key = " + key);
            List<MelleraFragment> fragments = map.get(key);
            if (fragments != null) {
                fragments.remove(fragment);
                if (fragments.size() == 0) {
                    map.remove(key);
                }
            }
        }
    }

    /**
     * Adds one fragment in its own transaction, with the slide animation only when engaged is
     * true; the stack in map is not touched here.
     */
    public void push(int containerId, FragmentManager fragmentManager, MelleraFragment fragment, String tag, boolean engaged) {
        FragmentTransaction transition = fragmentManager.beginTransaction();
        if (engaged)
            transition.setCustomAnimations(R.anim.mellera_lib_slide_right_in, R.anim.mellera_lib_slide_left_out);
        transition.add(containerId, fragment, tag);
        transition.commit();
    }

    /**
     * Adds a set of sibling pages to one container in a single transaction; tags must have at
     * least as many entries as fragments.
     */
    public void pushFragments(int containerId, FragmentManager fragmentManager, MelleraFragment[] fragments, int selectedPosition, String[] tags) {
        if (fragments.length == 0)
            return;
        // An out-of-range position falls back to the first page, so with 3 fragments a position of
        // 5 or -1 becomes 0.
        if (selectedPosition < 0 || selectedPosition > fragments.length - 1) {
            selectedPosition = 0;
        }
        FragmentTransaction transition = fragmentManager.beginTransaction();

        // Every page except the selected one is added and hidden first, so the selected page is
        // added last and is the one left visible.
        for (int i = 0; i < fragments.length; i++) {
            if (selectedPosition != i) {
                transition.add(containerId, fragments[i], tags[i]);
                transition.hide(fragments[i]);
            }
        }

        transition.add(containerId, fragments[selectedPosition], tags[selectedPosition]);
        transition.show(fragments[selectedPosition]);
        transition.commit();
    }

    /**
     * Removes the top page and shows the one below it, but only when at least two pages are
     * tracked; it returns false for zero or one page so the caller can handle back itself. The
     * tracked list is not edited here.
     */
    public boolean pop(int containerId, FragmentManager fragmentManager) {
        String key = getKey(containerId, fragmentManager);
        Log.e(TAG, "pop containerId = " + containerId + " hashCode = " + fragmentManager.hashCode() + " key = " + key);
        List<MelleraFragment> fragments = map.get(key);
        if (fragments != null && fragments.size() > 1) {
            int lastIndex = fragments.size() - 1;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.mellera_lib_slide_right_in, R.anim.mellera_lib_slide_left_out);
            transaction.remove(fragments.get(lastIndex));
            transaction.show(fragments.get(lastIndex - 1));
            transaction.commit();
            return true;
        }
        return false;
    }

    /**
     * An empty pageUrl behaves like the plain pop. Otherwise the stack is scanned from the bottom
     * and the first page with that URL wins.
     */
    public boolean pop(int containerId, FragmentManager fragmentManager, String pageUrl, HashMap<String, String> params) {
        if (TextUtils.isEmpty(pageUrl)) {
            return pop(containerId, fragmentManager);
        }
        String key = getKey(containerId, fragmentManager);
        Log.e(TAG, "pop containerId = " + containerId + " hashCode = " + fragmentManager.hashCode() + " key = " + key);
        LinkedList<MelleraFragment> listFragments = (LinkedList<MelleraFragment>) map.get(key);
        if (listFragments == null) {
            return false;
        }
        // 移除第一个匹配页面之上的所有页面
        for (int i = 0; i < listFragments.size(); i++) {
            if (pageUrl.equals(listFragments.get(i).getUrl())) {
                int lastIndex = listFragments.size();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                while (lastIndex > i + 1) {
                    transaction.remove(listFragments.getLast());
                    listFragments.removeLast();
                    lastIndex--;
                }
                transaction.show(listFragments.getLast());
                // commitAllowingStateLoss lets this run even after the activity's state has been
                // saved.
                transaction.commitAllowingStateLoss();
                return true;
            }
        }
        return false;
    }

    /**
     * Looks in every other container's stack for a page with this URL that belongs to a different,
     * still attached activity. It asks that activity to return to the page by whichever contract
     * it implements, then restarts it with CLEAR_TOP and SINGLE_TOP plus the params extra. Returns
     * false when there is no current page or no match. HashMap iteration order decides which match
     * is used when there are several.
     */
    public boolean popToPreviousActivity(int containerId, FragmentManager fragmentManager, String pageUrl, HashMap<String, String> params) {
        String key = getKey(containerId, fragmentManager);
        MelleraFragment currentFragment = getCurrentFragment(containerId, fragmentManager);
        if (currentFragment == null) {
            return false;
        }
        Iterator<Map.Entry<String, List<MelleraFragment>>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<MelleraFragment>> entry = entries.next();
            if (entry.getKey().equals(key)) {
                continue;
            }
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (entry.getValue().get(i).getUrl().equals(pageUrl)) {
                    MelleraFragment fragment = entry.getValue().get(i);
                    // Pages that are detached, or that live in the calling activity, are passed
                    // over.
                    if (fragment.getActivity() == null || fragment.getActivity() == currentFragment.getActivity()) continue;
                    if (fragment.getActivity() instanceof ITopBarContarct) {
                        ((ITopBarContarct) fragment.getActivity()).onPopPage(fragment, pageUrl, params);
                    } else if (fragment.getActivity() instanceof IBottomNavigationContract) {
                        ((IBottomNavigationContract) fragment.getActivity()).selectItem(pageUrl);
                    } else if (fragment.getActivity() instanceof ITempleteBaseContract) {
                        pop(fragment.getContainerId(), fragment.getFragmentManager(), pageUrl, params);
                    }
                    Intent intent = new Intent(currentFragment.getContext(), fragment.getActivity().getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("params", params);
                    currentFragment.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Brings an earlier page with this URL back to the top by hiding the current top, showing that
     * page and moving it to the end of the list. For example, with [A, B, C], show A hides C and
     * leaves [B, C, A]. If the URL is missing or already on top, it only logs.
     */
    public void show(int containerId, FragmentManager fragmentManager, String pageUrl) {
        String key = getKey(containerId, fragmentManager);
        LinkedList<MelleraFragment> listFragments = (LinkedList<MelleraFragment>) map.get(key);
        if (listFragments != null) {
            for (int i = 0; i < listFragments.size(); i++) {
                MelleraFragment melleraFragment = listFragments.get(i);
                if (melleraFragment.getUrl().equals(pageUrl) && !melleraFragment.equals(listFragments.getLast())) {
                    MelleraFragment currentFragment = listFragments.getLast();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(currentFragment);
                    transaction.show(melleraFragment);
                    transaction.commitAllowingStateLoss();
                    listFragments.remove(melleraFragment);
                    listFragments.add(melleraFragment);
                    return;
                }
            }
            LogUtils.e(MelleraRouter.TAG, "cannot find the url or the url is already shown");
        }
    }

    /**
     * Concatenates the two numbers as text, so container 7 and hash code 1234 give "71234"; each
     * FragmentManager instance therefore gets its own stacks.
     */
    private String getKey(int containerId, FragmentManager fragmentManager) {
        return "" + containerId + fragmentManager.hashCode();
    }

    /**
     * Forwards back handling to the top page of the container, if a stack exists.
     */
    public void onBackPressed(int containerId, FragmentManager fragmentManager) {
        String key = getKey(containerId, fragmentManager);
        List<MelleraFragment> fragments = map.get(key);
        if (fragments != null) {
            MelleraFragment melleraFragment = (MelleraFragment) ((LinkedList)fragments).getLast();
            melleraFragment.onBackPressed();
        }
    }

    /**
     * True only when registerRoutes fully succeeded for this exact path string and no
     * clearRegisterRoutes has happened since.
     */
    public boolean hasRegistered(String path) {
        return registeredFiles.contains(path);
    }

    /*
        注册路由表
        路由表来源分为网络请求和本地文件（assets 或文件路径）两种
     */
    public void registerRoutes(Context context, String rootPath, String path) {
        // The whole load, including any network read, runs while holding the lock on routes, so
        // registrations and clears happen one at a time.
        synchronized (routes) {
            HttpURLConnection connection = null;
            InputStream inStream;
            InputStreamReader inputStreamReader;
            BufferedReader reader = null;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // Removing the asset URL prefix gives the path relative to the app's assets.
                if (path.startsWith("file:///android_asset/")) {
                    String filePath = path.replace("file:///android_asset/", "");
                    inputStreamReader = new InputStreamReader(context.getAssets().open(filePath));
                    reader = new BufferedReader(inputStreamReader);
                } else if (path.startsWith("http") || path.startsWith("https")) {
                    URL url = new URL(path);
                    if (path.startsWith("https")) {
                        // Installs the default socket factory used by all HttpsURLConnections in
                        // the process before this connection is opened.
                        trustSystemCertificates();
                        connection = (HttpsURLConnection) url.openConnection();
                        ((HttpsURLConnection) connection).setHostnameVerifier(DEFAULT_VERIFIER);
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    // Waits at most 5 s to connect and 10 s per read; a non-200 reply returns
                    // without registering anything.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inStream = connection.getInputStream();
                        inputStreamReader = new InputStreamReader(inStream,"utf-8");
                        reader = new BufferedReader(inputStreamReader);
                    } else {
                        return;
                    }
                } else {
                    inputStreamReader = new InputStreamReader(new FileInputStream(path.replace("file://", "")));
                    reader = new BufferedReader(inputStreamReader);
                }

                String line;
                // Lines are joined without separators, which is enough for parsing the JSON.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                JSONArray jsonArray = jsonObject.getJSONArray("routes");
                if (jsonArray == null) {
                    LogUtils.e(MelleraRouter.TAG, "pageRouter.js analysis failed");
                    return;
                }
                // Each entry must have type, name, path and data. A missing one throws, so the
                // remaining entries are skipped and the source path is not recorded, while entries
                // already added stay in routes.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject routeJson = jsonArray.getJSONObject(i);
                    Route route = new Route();
                    route.setRootPath(rootPath);
                    route.setType(routeJson.getString("type"));
                    route.setName(routeJson.getString("name"));
                    route.setPath((route.getRootPath() == null ? "" : route.getRootPath()) + routeJson.getString("path"));
                    route.setData(routeJson.getJSONObject("data"));

                    // The key is rootPath plus path, with a null rootPath read as empty: rootPath
                    // "/app" and path "/home" give "/app/home". A later entry with the same key
                    // replaces the earlier one.
                    routes.put((route.getRootPath() == null ? "" : route.getRootPath()) + routeJson.getString("path"), route);
                }
                registeredFiles.add(path);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Clears the routes and the recorded sources together, so hasRegistered is false again for
     * every path.
     */
    public void clearRegisterRoutes() {
        synchronized (routes) {
            routes.clear();
            registeredFiles.clear();
        }
    }

    /**
     * Returns "" when the container has no stack or the top page's URL has no registered route.
     */
    public String getCurrentRouteType(int containerId, FragmentManager fragmentManager) {
        MelleraFragment fragment = getCurrentFragment(containerId, fragmentManager);
        if (fragment != null) {
            return getRouteType(fragment.getUrl());
        }
        return "";
    }


    /**
     * Needs the exact full key built by registerRoutes, and gives "" for an unknown URL.
     */
    public String getRouteType(String pageUrl) {
        Route route = routes.get(pageUrl);
        return route == null ? "" : route.getType();
    }

    public Route getRouteDataForPageUrl(String pageUrl) {
        return routes.get(pageUrl);
    }

    /**
     * Returns the top page of the container, or null when nothing is tracked.
     */
    public MelleraFragment getCurrentFragment(int containerId, FragmentManager fragmentManager) {
        String key = getKey(containerId, fragmentManager);
        List<MelleraFragment> fragments = map.get(key);
        if (fragments != null) {
            return ((LinkedList<MelleraFragment>)fragments).getLast();
        }
        return null;
    }

    /**
     * Returns the page below the top one; when only one page exists, that page is returned instead
     * of null.
     */
    public MelleraFragment getPreviousFragment(int containerId, FragmentManager fragmentManager) {
        String key = getKey(containerId, fragmentManager);
        List<MelleraFragment> fragments = map.get(key);
        if (fragments != null && fragments.size() > 1) {
            return fragments.get(fragments.size() - 2);
        } else if (fragments != null && fragments.size() == 1){
            return fragments.get(fragments.size() - 1);
        }
        return null;
    }

    /**
     * Collects routes related to a page by splitting types on "$$" into base, group name and
     * index. For a page of type "tab$$main$$2", routes with three parts and group "main" are
     * placed at the index given by their third part. With one or two parts, matching routes are
     * appended at the next free index, in HashMap iteration order.
     */
    public Group getRouteDataGroupForPageUrl(String pageUrl) {
        Group group = new Group();
        if (group.getRoutes() == null) {
            group.setRoutes(new SparseArray<Route>());
        }
        Route pageRoute = routes.get(pageUrl);
        if (pageRoute == null) {
            return group;
        }
        String[] type = pageRoute.getType().split("\\$\\$");
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            // This prefix test on the first segment only narrows the candidates; the segment-count
            // and group checks below decide who joins.
            if (entry.getValue().getType().startsWith(type[0])) {
                String[] currentType = entry.getValue().getType().split("\\$\\$");
                if (currentType.length == type.length && type.length == 1) {
                    group.setName("");
                    group.getRoutes().put(group.getRoutes().size(), entry.getValue());
                } else if (currentType.length == type.length && type.length == 2 && currentType[1].equals(type[1])){
                    group.setName(type[1]);
                    group.getRoutes().put(group.getRoutes().size(), entry.getValue());
                } else if (currentType.length == type.length && type.length == 3 && currentType[1].equals(type[1])){
                    group.setName(type[1]);
                    try {
                        // A repeated index overwrites the earlier route at that index, and a
                        // non-numeric third part is logged and skipped.
                        group.getRoutes().put(Integer.parseInt(currentType[2]), entry.getValue());
                    } catch (Exception e) {
                        LogUtils.e(TAG, "type formats is wrong");
                    }
                } else {
                    LogUtils.e(TAG, "type formats is wrong");
                }
            }
        }
        return group;
    }

    /**
     * 只用来缓存路由配置
     * @param configs
     */
    public void saveRouteConfig(List<RouteConfig> configs) {
        // Stores the caller's list reference itself; getRootPath reads it later.
        this.configs = configs;
    }

    /**
     * Must be called after saveRouteConfig. Returns the root path of the first config whose web
     * app name matches, or "" when none matches.
     */
    public String getRootPath(String name) {
        for (RouteConfig config : configs) {
            if (config.getWebAppName().equals(name)) {
                return config.getRootPath();
            }
        }
        return "";
    }


    /**
     * install an SSL socket factory backed by the system trust store
     */
    private static void trustSystemCertificates() {
        X509TrustManager systemTrustManager = new X509TrustManager() {

            public void checkClientTrusted(
                    X509Certificate[] chain,
                    String authType) throws CertificateException {
            }

            public void checkServerTrusted(
                    X509Certificate[] chain,
                    String authType) throws CertificateException {
                // The default trust manager is looked up again on every server check.
                defaultTrustManager().checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

        };

        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactoryCompat(systemTrustManager));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialising the factory with a null KeyStore selects the system CA store. The first
     * X509TrustManager found is returned, and any lookup failure is wrapped as a
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
