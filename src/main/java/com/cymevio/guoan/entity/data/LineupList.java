/*
 * Splits Lineup entries into two lists, one named substitution and one named injury.
 */
package com.cymevio.guoan.entity.data;

import java.util.List;


public class LineupList {


    public List<Lineup> substitution;
    public List<Lineup> injury;

}
