/*
 * Request envelope of ver, tsrp, rqds and rqed around an rqbd body, which nests a Csg list where
 * each Csg holds Prl items (pid, cou) and one Acr (aid).
 */
package com.lorrorex.courser.bean.cartpay;

import java.util.List;

public class CartOrderCheckRequest {

    public int ver;


    public long tsrp;


    public Rqbd rqbd;

    public String rqds;


    public String rqed;


    public static class Rqbd {

        public List<Csg> csg;
    }


    public static class Csg {

        public List<Prl> prl;

        public Acr acr;
    }


    public static class Prl {

        public long pid;


        public int cou;
    }


    public static class Acr {

        public long aid;
    }
}
