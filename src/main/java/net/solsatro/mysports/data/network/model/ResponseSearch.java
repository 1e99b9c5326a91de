/*
 * Describes a data pack offer by size, duration and coin cost. It also supplies a fixed list of
 * four offers that are built in code rather than read from a response.
 */
package net.solsatro.mysports.data.network.model;

import java.util.ArrayList;
import java.util.List;

public class ResponseSearch {

    private String dataPack;
    private String duration;
    private String coin;

    /**
     * The getters return the fields as given, so a null passed here comes back as null.
     */
    public ResponseSearch(String dataPack, String duration, String coin) {
        this.dataPack = dataPack;
        this.duration = duration;
        this.coin = coin;
    }

    public String getDataPack() {
        return dataPack;
    }

    public String getDuration() {
        return duration;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Builds a new list on every call, ordered from 500MB up to 5GB. All values are display text
     * such as 1GB or 1000 coin, so they must be parsed before being used as numbers.
     */
    public static List<ResponseSearch> getProfileModel() {
        List<ResponseSearch> list = new ArrayList<>();
        list.add(new ResponseSearch("500MB", "3 days","150 coin"));
        list.add(new ResponseSearch("750MB", "7 days","250 coin"));
        list.add(new ResponseSearch("1GB", "30 days","1000 coin"));
        list.add(new ResponseSearch("5GB", "30 days","5000 coin"));
        return list;
    }
}
