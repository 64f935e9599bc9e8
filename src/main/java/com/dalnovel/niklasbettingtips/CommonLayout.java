/*
 * Static helpers that copy one Game's fields into text views found by id in a list row or table,
 * formatting numbers and line breaks on the way. setGameComment writes into the same sport view
 * and appends to its current text, so setGameSport has to run first for the sport to come before
 * the comment.
 */
package com.dalnovel.niklasbettingtips;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

public class CommonLayout
{
    public static void setGameSport(Game game, TableLayout tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.sport);
        String sport = game.getSport();
        // Turns the literal text backslash-n backslash-n followed by a real newline and two tabs
        // into two line separators, then a literal backslash-r backslash-n into one.
        sport = sport.replace("\\n\\n\n\t\t", System.getProperty("line.separator") + System.getProperty("line.separator"));
        sport = sport.replace("\\r\\n", System.getProperty("line.separator"));
        text.setText(sport);
    }
    public static void setGameComment(Game game, TableLayout tablelayout, Activity act)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.sport);
        String comment = "";
        // MainActivity.IsPro chooses between the full comment and a shortened one followed by a
        // link.
        if(MainActivity.IsPro)
        {
            comment = game.getComment();
            comment = comment.replace("\\n\\n\n\t\t", System.getProperty("line.separator") + System.getProperty("line.separator"));
            comment = comment.replace("\\r\\n", System.getProperty("line.separator"));
            text.setText(text.getText() + comment);
        }
        else
        {
            // Takes at most 50 characters and adds dots: an 80-character comment shows its first
            // 50, a 30-character one shows all 30, both followed by ".....".
            int maxLength = 50;
            if(game.getComment().length() < maxLength)
                maxLength = game.getComment().length();

            comment = game.getComment().substring(0, maxLength) + ".....";

            String proText = "Click on the link to download Pro version for read the full comments";
            tablelayout.getContext().getString(R.string.textWithHtml);
            final String html = "<br><br><a href=https://play.google.com/store/apps/details?id=com.example.tipsapp.pro> My Betting Tips pro ";
            // The earlier text, comment and link are joined as HTML, so <br> gives the line
            // breaks; Linkify and LinkMovementMethod then make the link clickable.
            text.setText(Html.fromHtml(text.getText() +  "<br><br>" + comment + "<br><br>" + proText + html));
            Linkify.addLinks(text, Linkify.ALL);
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    public static void setGameSpelbolag(Game game, TableLayout tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.spelBolag);
        String spelbolag = game.getSpelbolag();
        text.setText(spelbolag);
    }
    public static void setGameUnits(Game game, View tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.tableUnitsText);
        String units = game.getUnits() + " units";
        text.setText(units);
    }
    public static void setGameDate(Game game, View tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.tableDateText);
        String date = game.getDate();
        text.setText(date);
    }
    public static void setGameTips(Game game, View tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.matchTips);
        String tips = game.getTips();
        text.setText(tips);
    }
    public static void setGameOdds(Game game, View tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.odds);
        double odds = game.getOdds();
        // String.format uses the default locale, which may write a comma as decimal mark; the
        // replace forces a dot, so 1.85 shows as 1.85 rather than 1,85.
        text.setText(String.format("%.2f", odds).replace(",","."));
    }
    public static void setGameMatch(Game game, View tablelayout)
    {
        TextView text = (TextView) tablelayout.findViewById(R.id.matchrow);
        String match = game.getMatch();
        text.setText(match);
    }
    public static void setGameProfit(Game game, View row)
    {
        TextView text = (TextView) row.findViewById(R.id.historyProfit);
        double profit = game.getProfit();

        // A win gets a plus sign, e.g. 2 units at odds 1.85 shows +1.70; a loss is already
        // negative, e.g. -2.00; push or ongoing shows 0.
        if(game.isWon())
        {
            text.setText("+" + String.format("%.2f", profit).replace(",","."));
        }
        else if(game.isLost())
            text.setText(String.format("%.2f", profit).replace(",","."));
        else
            text.setText("" + 0);
    }
}
