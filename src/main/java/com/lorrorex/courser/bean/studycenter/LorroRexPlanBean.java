package com.lorrorex.courser.bean.studycenter;

import java.util.List;

public class LorroRexPlanBean {
    public List<Tdal> tdal;
    public long vets;
    public int prid;
    public String title;
    public int hct;
    public int sct;
    public int lct;
    public String[] lasb;

    /**
     * Non-static inner class: creating a Tdal directly needs an enclosing LorroRexPlanBean instance.
     */
    public class Tdal {
        public int tid;
        public String tnme;
        public String tion;
        public int cont;
        public int ict;
    }
}
