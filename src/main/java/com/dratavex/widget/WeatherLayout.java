/*
 * Builds the home-page weather card from an inflated layout and fills it in two passes. The first
 * pass uses values in MyPreference when the stored flag says a fetch has succeeded. The second
 * pass sends a request to UrlData.WEATHER_URL and parses the reply into WeatherData.
 * updateWeatherInfo writes fetched values to both the views and MyPreference, and updateAqiInfo
 * turns the numeric AQI into a quality label that is cached as text. The same card also carries a
 * background image and a button that opens EstateRankingActivity.
 */
package com.dratavex.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.EstateRankingActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WeatherData;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.CutJsonHead;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.TimeUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Home-page weather card. It shows weather cached in MyPreference once a fetch has stored it.
 * Either way it requests the weather from the server and caches the result.
 */
public class WeatherLayout extends RelativeLayout {
    // -----------天气-------------
    private TextView cityTv;
    private TextView timeTv;
    private ImageView weatherImg;
    private TextView temperatureTv;
    private TextView climateTv;
    private TextView aqiQualityTv;
    private TextView pmDataTv;

    /**
     * Gets the server image when a path was passed to the constructor; otherwise the bundled c_gd
     * drawable is set as its background.
     */
    private ImageView backgroundIv;

    //----------------园区----------------
    private TextView peopleNumtv;
    private TextView paihangTv;
    private RatingBar estateRtb;
    /**
     * Row that holds the PM value; it is made visible once a non-empty PM string is shown and is
     * not hidden again by this class.
     */
    private LinearLayout pmDataLL;
    private MyPreference pref;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Path appended to UrlData.SERVER_IMAGE_URL; null selects the local background instead of a
     * download.
     */
    private String image = null;
    /**
     * Used for the background download: default_icon_1 is shown while loading, for an empty URI
     * and on failure, and results are cached in memory and on disc.
     */
    DisplayImageOptions options;
    private Button buttonEstateRanking;
    /**
     * Context used for the request parameters, the HTTP call and starting the ranking activity.
     */
    private Context context;

    public WeatherLayout(Context context, String img) {
        super(context);
        pref = MyPreference.getInstance(context);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();
        this.context = context;
        // image must be stored before setupWeatherViews runs, because that method reads it to
        // choose between download and fallback.
        image = img;
        // The layout is attached to this view here, and every findViewById in setupWeatherViews
        // depends on it.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_viewpager_main_home_weather, this);
        setupWeatherViews();
        // Shows cached values at once, if any, and starts the network fetch; the constructor
        // returns before the reply arrives.
        updateWeather();
    }

    private void setupWeatherViews() {
        backgroundIv = (ImageView) findViewById(R.id.iv_weahter_layout);

        cityTv = (TextView) findViewById(R.id.weather_city);
        timeTv = (TextView) findViewById(R.id.weather_time);
        climateTv = (TextView) findViewById(R.id.weather_qingkuang);
        weatherImg = (ImageView) findViewById(R.id.weather_qingkuang_pictrue_iv);
        temperatureTv = (TextView) findViewById(R.id.weather_wendu);
        aqiQualityTv = (TextView) findViewById(R.id.weather_quality);
        pmDataTv = (TextView) findViewById(R.id.weather_pm_25);

        buttonEstateRanking = (Button) findViewById(R.id.button_estateRanking);
        peopleNumtv = (TextView) findViewById(R.id.estate_people_num_tv);
        paihangTv = (TextView) findViewById(R.id.estate_paihang_tv);
        estateRtb = (RatingBar) findViewById(R.id.estate_pingjia_ratingbar);
        pmDataLL = (LinearLayout) findViewById(R.id.weather_pm_25_ll);

        // A non-null path is loaded by ImageLoader with options; a null path skips the network and
        // uses c_gd.
        if (image != null) {
            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + image,
                    backgroundIv, options);
            CommonLog.d("首页城市图片-------------------->" + UrlData.SERVER_IMAGE_URL + image);
        } else {
            backgroundIv.setBackgroundResource(R.drawable.c_gd);
        }
        buttonEstateRanking.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogFactory.createLog().i("login");
                // Uses the constructor's context, so the activity starts from whatever context
                // created this card.
                Intent intent = new Intent(context, EstateRankingActivity.class);
                context.startActivity(intent);

            }
        });
    }

    /**
     * 读取天气信息
     */
    private void updateWeather() {
        // After saveWeatherInfo(true) has been stored, cached values are shown exactly as they
        // were saved, and then fresh weather is requested.
        if (pref.getIsSaveWeatherInfo()) {
            // City, temperature and climate come straight from the cache; only the time line is
            // recomputed from the clock.
            cityTv.setText(pref.getWeatherCity());

            // This path puts the weekday first and the MM月dd日 date second, while updateWeatherInfo
            // uses the reverse order; the clock is passed in seconds.
            String timeStr = TimeUtil.getWeek(
                    0, "星期") + "  " + TimeUtil.millToDate(System.currentTimeMillis() / 1000, "MM月dd日");
            timeTv.setText(timeStr);

            temperatureTv.setText(pref.getWeatherTemperature());
            climateTv.setText(pref.getWeatherClimate());

            // The icon is looked up from the cached climate text, so it matches what climateTv
            // shows.
            weatherImg.setImageResource(EstateApplication.getInstance()
                    .getWeatherIcon(pref.getWeatherClimate()));
            // The cached AQI is the label text stored by updateAqiInfo, not the number.
            aqiQualityTv.setText(pref.getWeatherAqi());
            // An empty cached PM leaves the PM row as the layout defined it.
            if (!pref.getWeatherPm().equals("")) {
                pmDataTv.setText(pref.getWeatherPm());
                if (pmDataLL.getVisibility() != VISIBLE) {
                    pmDataLL.setVisibility(VISIBLE);
                }

            }
            getWeatherData();
        } else {
            getWeatherData();
        }
    }

    /**
     * 天气数据获取
     */
    private void getWeatherData() {
        // Starts from the common user parameters and adds the estate id under one of two keys: eid
        // for team estates, nceid otherwise, both carrying pref.getEid().
        RequestParams params = HttpRequestHelper.getUserParams(context);
        if (pref.isTeamEstate()) {
            params.put("eid", String.valueOf(pref.getEid()));
        } else {
            params.put("nceid", String.valueOf(pref.getEid()));
        }

        CommonLog.d(params.toString());
        HttpRequestHelper.postRequestWithParams(context, UrlData.WEATHER_URL, params,
                new AsyncHttpResponseHandler() {
                    // A failed request changes nothing here, so the card keeps the cached or
                    // layout values.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // The reply text passes through CutJsonHead before WeatherData.parse;
                        // whatever parse returns, including null, goes to updateWeatherInfo.
                        String string = CutJsonHead.cutJsonHead(content);
                        WeatherData weatherData = WeatherData.parse(string);
                        updateWeatherInfo(weatherData);
                    }
                });

    }

    /**
     * 更新天气信息
     */
    private void updateWeatherInfo(WeatherData weatherData) {
        // With data, each field is shown and cached in turn, and the stored flag is set last so a
        // later card reads the cache.
        if (weatherData != null) {
            cityTv.setText(weatherData.getCity());
            pref.setWeatherCity(weatherData.getCity());

            String timeStr = TimeUtil.millToDate(System.currentTimeMillis() / 1000, "MM月dd日") + "  " + TimeUtil.getWeek(0, "星期");
            timeTv.setText(timeStr);

            temperatureTv.setText(weatherData.getTemperature());
            pref.setWeatherTemperature(weatherData.getTemperature());

            // PM is updated only when it is non-null and non-empty; otherwise the previous PM
            // text, cached PM and row visibility stay.
            if (weatherData.getPM() != null && !weatherData.getPM().equals("")) {
                pmDataTv.setText(weatherData.getPM());
                pref.setWeatherPm(weatherData.getPM());
                pmDataLL.setVisibility(VISIBLE);
            }
            String climate = weatherData.getWeather();
            climateTv.setText(climate);
            weatherImg.setImageResource(EstateApplication.getInstance()
                    .getWeatherIcon(climate));
            pref.setWeatherClimate(climate);
            // This is the flag updateWeather checks before reading the cache.
            pref.setIsSaveWeatherInfo(true);
        } else {
            // With no data the card shows placeholders, but the cache and the stored flag are left
            // untouched, so a later card still shows the last good values.
            cityTv.setText("");
            timeTv.setText("未同步");
            temperatureTv.setText("N/A");
            climateTv.setText("N/A");
        }
        // Runs on both branches; with null data it clears the AQI text.
        updateAqiInfo(weatherData);
    }

    private void updateAqiInfo(WeatherData weatherData) {
        if (weatherData != null && weatherData.getAQI() != null
                && !weatherData.getAQI().equals("")) {
            // The AQI must parse as a whole number. The bands include their upper bound: 50 gives
            // 优, 51 gives 良, 120 passes >100 but not >150 and gives 轻度污染, 300 gives 重度污染 and 301
            // gives 严重污染.
            int aqi = Integer.parseInt(weatherData.getAQI());
            String aqiText = "";
            if (aqi > 300) {
                aqiText = "严重污染";
            } else if (aqi > 200) {
                aqiText = "重度污染";
            } else if (aqi > 150) {
                aqiText = "中度污染";
            } else if (aqi > 100) {
                aqiText = "轻度污染";
            } else if (aqi > 50) {
                aqiText = "良";
            } else {
                aqiText = "优";
            }
            aqiQualityTv.setText(aqiText);
            // The label, not the number, is cached, and updateWeather shows that label from the
            // cache.
            pref.setWeatherAqi(aqiText);
        } else {
            // A missing AQI clears the label on screen but keeps the cached one.
            aqiQualityTv.setText("");
        }
    }

}
