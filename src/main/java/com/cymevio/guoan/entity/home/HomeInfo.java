/*
 * Bundles one LeagueCalendar entry, marquee text, a list of RollImage items and a NewsList page
 * into a single object.
 */
package com.cymevio.guoan.entity.home;

import com.cymevio.guoan.entity.news.NewsList;

import java.util.List;


public class HomeInfo {



    public LeagueCalendar league;
    public String marquee;
    public List<RollImage> rollimage;
    public NewsList news;

}
