package ad.ida.cqtimes.com.ad;

import ad.ida.cqtimes.com.ad.data.ApiUpDateData;
import ad.ida.cqtimes.com.ad.data.LocalData;

import android.app.Application;

import com.dalvozo.db.DBHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The application: the shared database helper, the API settings and the image loader.
 */
public class App extends Application {
    /**
     * Set in onCreate and null before the application is created.
     */
    public static App instance;

    public DBHelper db;

    private ApiUpDateData api;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        db = new DBHelper(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public DBHelper getDB() {
        return db;
    }

    /**
     * The settings in memory, else the stored ones; null before any settings reply.
     */
    public ApiUpDateData getApi() {
        // Read from the database once and then kept until setApi replaces it. A null read is tried
        // again on the next call.
        if (api == null) {
            api = ApiUpDateData.getData(db);
        }
        return api;
    }

    public void setApi(ApiUpDateData api) {
        this.api = api;
    }

    /**
     * The stored location, or null when none was saved.
     */
    public LocalData getLocalData() {
        // Only the first stored row is used.
        List<LocalData> list = LocalData.all(db);
        return list.isEmpty() ? null : list.get(0);
    }
}
