// Stand-in for the ICBC payment SDK, which is not served: only the members this app calls.
package com.icbc.paysdk.constants;

public class Constants {

    public static String PAY_LIST_IP, Start_B2C_IP;
}
