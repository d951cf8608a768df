/*
 * Groups int counts of matches, wins, losses and draws with a list of LeagueCalendar entries.
 */
package com.cymevio.guoan.entity.data;

import com.cymevio.guoan.entity.home.LeagueCalendar;

import java.util.List;


public class LeagueCalendarHistory {


    public int count;
    public int win;
    public int lost;
    public int draw;
    public List<LeagueCalendar> array;

}
