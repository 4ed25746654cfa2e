/*
 * Holds the detector's shared settings as static state: five pairs of trait labels, one switch
 * value and one enabled flag per trait, and several UI strings. Trait labels are set one by one
 * through the numbered setters and then copied into the indexed arrays by populateTraits. Those
 * arrays stay null until populateTraits runs after the setters. Only the switch values are
 * persisted, through save and load on a file opened by FileIO, with one integer per line.
 */
package com.solladex.universaldetector;

import com.solladex.universaldetector.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
    public static final String FILE_NAME = ".soft_universal_detector";
    public static final int TRAITS = 5;

    public static int millisec = 150;
    /**
     * One state per trait, indexed 0 to TRAITS-1. This is the only array that save and load
     * persist, and the settings screen uses the values -1, 0 and 1.
     */
    public static int[] switches = new int[TRAITS];
    /**
     * Whether each trait is enabled. It starts all true and is neither saved nor loaded here.
     */
    public static boolean[] checks = {true, true, true, true, true};
    /**
     * Filled from the numbered fields by populateTraits. Until then every entry is null.
     */
    public static String[] positiveTraits = new String[TRAITS];
    public static String[] negativeTraits = new String[TRAITS];
    public static String scanning;
    public static String rateQuestion;
    public static String yes;
    public static String no;
    public static String tryAgain;
    public static String later;

    /**
     * This unnumbered pair is not copied by populateTraits, which reads only the fields numbered 1
     * to 5.
     */
    private static String positiveTrait = null;
    private static String negativeTrait = null;
    private static String positiveTrait1 = null;
    private static String negativeTrait1 = null;
    private static String positiveTrait2 = null;
    private static String negativeTrait2 = null;
    private static String positiveTrait3 = null;
    private static String negativeTrait3 = null;
    private static String positiveTrait4 = null;
    private static String negativeTrait4 = null;
    private static String positiveTrait5 = null;
    private static String negativeTrait5 = null;

    public static void setPositiveTrait(String str){
        positiveTrait = str;
    }
    public static String getPositiveTrait(){
        return positiveTrait;
    }

    public static void setNegativeTrait(String str){
        negativeTrait = str;
    }
    public static String getNegativeTrait(){
        return negativeTrait;
    }

    public static void setPositiveTrait1(String str){
        positiveTrait1 = str;
    }
    public static String getPositiveTrait1(){
        return positiveTrait1;
    }

    public static void setNegativeTrait1(String str){
        negativeTrait1 = str;
    }
    public static String getNegativeTrait1(){
        return negativeTrait1;
    }

    public static String getPositiveTrait2() {
        return positiveTrait2;
    }

    public static void setPositiveTrait2(String positiveTrait2) {
        Settings.positiveTrait2 = positiveTrait2;
    }

    public static String getNegativeTrait2() {
        return negativeTrait2;
    }

    public static void setNegativeTrait2(String negativeTrait2) {
        Settings.negativeTrait2 = negativeTrait2;
    }

    public static String getPositiveTrait3() {
        return positiveTrait3;
    }

    public static void setPositiveTrait3(String positiveTrait3) {
        Settings.positiveTrait3 = positiveTrait3;
    }

    public static String getNegativeTrait3() {
        return negativeTrait3;
    }

    public static void setNegativeTrait3(String negativeTrait3) {
        Settings.negativeTrait3 = negativeTrait3;
    }

    public static String getPositiveTrait4() {
        return positiveTrait4;
    }

    public static void setPositiveTrait4(String positiveTrait4) {
        Settings.positiveTrait4 = positiveTrait4;
    }

    public static String getNegativeTrait4() {
        return negativeTrait4;
    }

    public static void setNegativeTrait4(String negativeTrait4) {
        Settings.negativeTrait4 = negativeTrait4;
    }

    public static String getPositiveTrait5() {
        return positiveTrait5;
    }

    public static void setPositiveTrait5(String positiveTrait5) {
        Settings.positiveTrait5 = positiveTrait5;
    }

    public static String getNegativeTrait5() {
        return negativeTrait5;
    }

    public static void setNegativeTrait5(String negativeTrait5) {
        Settings.negativeTrait5 = negativeTrait5;
    }

    /**
     * Copies numbered trait k into index k-1, so positiveTrait3 lands in positiveTraits[2]. It
     * copies the references held at call time, so a setter called afterwards leaves the arrays
     * unchanged until this runs again.
     */
    public static void populateTraits(){
        positiveTraits[0] = positiveTrait1;
        positiveTraits[1] = positiveTrait2;
        positiveTraits[2] = positiveTrait3;
        positiveTraits[3] = positiveTrait4;
        positiveTraits[4] = positiveTrait5;

        negativeTraits[0] = negativeTrait1;
        negativeTraits[1] = negativeTrait2;
        negativeTraits[2] = negativeTrait3;
        negativeTraits[3] = negativeTrait4;
        negativeTraits[4] = negativeTrait5;
    }

    /**
     * Reads TRAITS lines in order and parses each as an int into switches. Any IOException or
     * NumberFormatException ends reading silently: if the third line is not a number, switches[0]
     * and [1] take the file values while [2] to [4] keep what they held. A file with fewer lines
     * stops the same way, because readLine returns null at the end and parseInt rejects null.
     */
    public static void load(FileIO files){
        BufferedReader in = null;
        try{
            in = new BufferedReader(new InputStreamReader(files.readFile(FILE_NAME)));

            // The count must match the number of lines save writes.
            for (int i = 0; i < TRAITS; i++){
                switches[i] = Integer.parseInt(in.readLine());
            }
        }catch (IOException e){
            //DO Nothing
        }catch (NumberFormatException e){
            //DO Nothing
        }finally {
            // Closing the BufferedReader also closes the stream returned by readFile.
            try {
                if (in != null)
                    in.close();
            }catch (IOException e){
                //DO Nothing
            }
        }
    }

    public static void save(FileIO files){
        BufferedWriter out = null;
        try{
            out = new BufferedWriter(new OutputStreamWriter(files.writeFile(FILE_NAME)));

            for (int i = 0; i < TRAITS; i++){
                out.write(Integer.toString(switches[i]));
                out.write("\n");
            }
        }catch (IOException e){
            //DO Nothing
        }finally {
            // close flushes the BufferedWriter; without it, buffered text would not reach the
            // file.
            try{
                if (out != null)
                    out.close();
            }catch (IOException e){
                //DO Nothing
            }
        }
    }

}
