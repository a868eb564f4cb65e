/*
 * Static helpers for string handling: splitting on newline, space, '=' and '&', masking phone and
 * card numbers, checking for digits and for mobile format, cutting or rounding numbers to fixed
 * decimals, and coloring part of a TextView. The methods share no state and can be called in any
 * order; each works only on its arguments. Most do not check for null and throw on it, and several
 * index into split or substring results without bounds checks, so callers must pass input of the
 * expected shape.
 */
package com.solvilio.kupu.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import java.math.BigDecimal;

public class StringUtil
{
    public static void main( String[] args )
    {
        // Prints false, since the '.' is not a digit.
        System.out.println( isNumeric("11.11") );
    }

    /**
     * 把字符串按照ENTER分割
     * 
     * @param string
     * @return 返回[0]
     */
    public static String SplithWithEnterBefore( String string )
    {
        // Returns the text before the first newline, or the whole string when there is none; split
        // drops trailing empty strings, so an input of only newlines gives an empty array and [0]
        // throws ArrayIndexOutOfBoundsException.
        String substring = string.split( "\n" )[0];
        return substring;

    }

    /***
     * 将字符串按空格分割
     * @param string
     * @return 返回[0]
     */
    public static String SplitWithSpaceBefore( String string )
    {
        // With no space the whole string comes back; a leading space gives "" because the first
        // piece is empty.
        String before = string.split( " " )[0];
        return before;

    }

    /**
     * 把字符串按空格分割
     * @param string
     * @return 返回[1]
     */
    public static String SplitWithSpaceAfter( String string )
    {
        // "a b c" gives "b"; "a  b" gives "" since two spaces leave an empty piece; with no space
        // the array has one element and [1] throws.
        String after = string.split( " " )[1];
        return after;

    }

    /**
     * 把URL字符串按照=分割
     * @param url 网址链接
     * @return url最后=到&或者URL末尾之间的String
     */
    public static String SplitWithEqualAfter( String url )
    {
        String contennt;

        // With '&', takes the part before the last '&' and then everything after the last '=' in
        // it, so "a?x=1&y=2" gives "1"; if that part has no '=', lastIndexOf returns -1, the start
        // becomes 0 and the whole part is returned.
        if ( url.contains( "&" ) )
        {
            contennt = url.substring( 0, url.lastIndexOf( "&" ) ).toString()
                    .substring( url.substring( 0, url.lastIndexOf( "&" ) ).toString().lastIndexOf( "=" ) + 1,
                            url.substring( 0, url.lastIndexOf( "&" ) ).toString().length() );

        }
        else
        {
            // "a?id=7" gives "7"; a URL with no '=' comes back whole.
            contennt = url.substring( url.lastIndexOf( "=" ) + 1, url.length() );

        }
        return contennt;
    }

    /**
     * 后台是字符串，要处理手机号码 隐藏中间4位数字
     * @param mobile
     * @return 处理后的手机号
     */
    public static String PhoneNumHide( String mobile )
    {
        String phoneNum = mobile;
        // Only strings of 11 or more characters are masked: "13812345678" keeps indices 0 to 2 and
        // 7 onward, giving "138****5678"; shorter ones are returned unchanged.
        if ( mobile.length() > 10 )
        {
            phoneNum = mobile.substring( 0, 3 ) + "****" + mobile.substring( 7, mobile.length() );
        }
        return phoneNum;
    }

    /**
     * 判断字符串是否为全数字
     * @param str
     * @return 是数字返回true
     */
    public static boolean isNumeric( String str )
    {
        // Starts as true, so an empty string counts as numeric; Character.isDigit also accepts
        // non-ASCII Unicode digits.
        boolean check = true;
        for ( int i = 0; i < str.length(); i++ )
        {
            if ( !Character.isDigit( str.charAt( i ) ) )
            {
                check = false;
                break;
            }
        }
        return check;
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidMobiNumber( String paramString )
    {
        // Eleven digits in all: a 1, then one of 3, 5, 7 or 8, then nine more; matches already
        // requires the whole string to fit.
        String regex = "^[1][3578][0-9]{9}$";

        return paramString.matches( regex );
    }

    /**
     * 保留2位小数点
     * @param e
     * @return 字符串
     */
    public static String FormatNum2( String e )
    {
        String floatNumber;
        // Cuts to two decimals without rounding, so "1.239" gives "1.23"; when fewer than two
        // decimals follow the dot, substring throws and one "0" is appended, so "1.5" gives
        // "1.50".
        if ( e.contains( "." ) )
        {
            int dot_index = e.indexOf( '.' );
            System.err.println( "the dot index is " + dot_index );
            try
            {
                floatNumber = e.substring( 0, dot_index + 3 );
            }
            catch ( Exception ex )
            {
                floatNumber = e + "0";
            }
        }
        else
        {
            // "12" gives "12.00".
            floatNumber = e + ".00";
        }
        return floatNumber;
    }

    public static String FormatNum3( String e )
    {
        String floatNumber;
        if ( e.contains( "." ) )
        {
            int dot_index = e.indexOf( '.' );
            System.err.println( "the dot index is " + dot_index );
            try
            {
                // Cuts to three decimals without rounding, so "1.23456" gives "1.234"; fewer
                // decimals are padded, so "1.5" gives "1.500".
                floatNumber = e.substring( 0, dot_index + 4 );
            }
            catch ( Exception ex )
            {
                // Appending "000" guarantees at least three characters after the dot, so this
                // substring cannot run past the end.
                floatNumber = ( e + "000" ).substring( 0, dot_index + 4 );
            }
        }
        else
        {
            floatNumber = e + ".000";
        }
        return floatNumber;
    }

    /**
     * Always yields exactly two decimals, so 3.0 becomes "3.00"; NaN or an infinite value makes
     * BigDecimal.valueOf throw NumberFormatException.
     */
    public static String get2Points( double f )
    {
        // valueOf rounds from the double's shortest decimal form, so 2.675 becomes 2.68.
        return BigDecimal.valueOf( f ).setScale( 2, BigDecimal.ROUND_HALF_UP ).toString();
    }

    /**
     * 改变TextView部分文字的颜色
     * @param tv
     * @param color
     * @param start
     * @param end
     */
    public static void setRichTextView( final TextView tv, int color, int start, int end )
    {
        // The builder copies only the plain text, so any spans already on the TextView are
        // replaced by this single span.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder( tv.getText().toString() );
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan( color );
        int TextViewLenght = tv.length();
        // The color is applied when start is below the text length and end, exclusive, within it.
        if ( TextViewLenght > start && end <= TextViewLenght )
        {
            // A negative start or an end before start passes the check above and is rejected by
            // setSpan with an exception.
            spanBuilder.setSpan( yellowSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            tv.setText( spanBuilder );
        }
        else if ( TextViewLenght < start )
        {
            // A start equal to the length matches neither this branch nor the first, so with end
            // in range nothing is colored or logged.
            Log.e( "RiceError", "start can not be smaller than TextView lenght" );
        }
        else if ( end > TextViewLenght )
        {
            Log.e( "RiceError", "end can not be bigger than TextView lenght" );
        }
    }


    /**
     * 将卡号除前3位和后4位以外的部分用*代替
     * @param cardNum
     * @return
     */
    public static String hideMiddleNum( String cardNum )
    {
        String cardNumStr = "";
        // Null or empty input gives "".
        if ( TextUtils.isEmpty( cardNum ) )
        {
            return cardNumStr;
        }
        int length = cardNum.length();
        // Keeps the first 3 and last 4 characters with one '*' for each in between, so a
        // 16-character number gets 9 stars; up to 7 characters no stars are added, and under 3
        // substring throws.
        String start = cardNum.substring( 0, 3 );
        String end = cardNum.substring( length - 4, length );
        String Middle = "";
        for ( int i = 3; i < length - 4; i++ )
        {
            Middle = Middle + "*";
        }
        cardNumStr = start + Middle + end;
        return cardNumStr;
    }
}
