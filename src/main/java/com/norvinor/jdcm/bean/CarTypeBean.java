/*
 * Holds a car-brand catalogue in two parts. `all` groups brands into twenty-six letter-named
 * lists, A to Z, and `hot` is a separate list of the same brand type. Each brand extends
 * BaseIndexPinyinBean from the indexlib IndexBar library, and it feeds that base class its `tag`
 * field both as the index tag and as the target string. Getters hand back the stored list objects
 * themselves, so adding to a returned list changes the bean. Setters swap in a whole new list.
 */
package com.norvinor.jdcm.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.List;

public class CarTypeBean {
    /**
     * Stays null until setAll is called, so getAll on a fresh CarTypeBean returns null.
     */
    private AllBean all;
    private List<AllBean.CarBrandBean> hot;//热门车型
    /**
     * Each of the twenty-six letter fields starts as its own empty ArrayList, so a new AllBean
     * yields an empty list, not null, for every letter until a setter stores something else. The
     * fields are public, so they can also be read and replaced directly without the accessors.
     */
    public static class AllBean{
        public  List<CarBrandBean> A=new ArrayList<>();
        public  List<CarBrandBean> B=new ArrayList<>();
        public  List<CarBrandBean> C=new ArrayList<>();
        public  List<CarBrandBean> D=new ArrayList<>();
        public  List<CarBrandBean> E=new ArrayList<>();
        public  List<CarBrandBean> F=new ArrayList<>();
        public  List<CarBrandBean> G=new ArrayList<>();
        public  List<CarBrandBean> H=new ArrayList<>();
        public  List<CarBrandBean> I=new ArrayList<>();
        public  List<CarBrandBean> J=new ArrayList<>();
        public  List<CarBrandBean> K=new ArrayList<>();
        public  List<CarBrandBean> L=new ArrayList<>();
        public  List<CarBrandBean> M=new ArrayList<>();
        public  List<CarBrandBean> N=new ArrayList<>();
        public  List<CarBrandBean> O=new ArrayList<>();
        public  List<CarBrandBean> P=new ArrayList<>();
        public  List<CarBrandBean> Q=new ArrayList<>();
        public  List<CarBrandBean> R=new ArrayList<>();
        public  List<CarBrandBean> S=new ArrayList<>();
        public  List<CarBrandBean> T=new ArrayList<>();
        public  List<CarBrandBean> U=new ArrayList<>();
        public  List<CarBrandBean> V=new ArrayList<>();
        public  List<CarBrandBean> W=new ArrayList<>();
        public  List<CarBrandBean> X=new ArrayList<>();
        public  List<CarBrandBean> Y=new ArrayList<>();
        public  List<CarBrandBean> Z=new ArrayList<>();

        public List<CarBrandBean> getC() {
            return C;
        }

        public void setC(List<CarBrandBean> c) {
            C = c;
        }

        public List<CarBrandBean> getE() {
            return E;
        }

        public void setE(List<CarBrandBean> e) {
            E = e;
        }

        public List<CarBrandBean> getG() {
            return G;
        }

        public void setG(List<CarBrandBean> g) {
            G = g;
        }

        public List<CarBrandBean> getH() {
            return H;
        }

        public void setH(List<CarBrandBean> h) {
            H = h;
        }

        public List<CarBrandBean> getI() {
            return I;
        }

        public void setI(List<CarBrandBean> i) {
            I = i;
        }

        public List<CarBrandBean> getJ() {
            return J;
        }

        public void setJ(List<CarBrandBean> j) {
            J = j;
        }

        public List<CarBrandBean> getK() {
            return K;
        }

        public void setK(List<CarBrandBean> k) {
            K = k;
        }

        public List<CarBrandBean> getL() {
            return L;
        }

        public void setL(List<CarBrandBean> l) {
            L = l;
        }

        public List<CarBrandBean> getM() {
            return M;
        }

        public void setM(List<CarBrandBean> m) {
            M = m;
        }

        public List<CarBrandBean> getN() {
            return N;
        }

        public void setN(List<CarBrandBean> n) {
            N = n;
        }

        public List<CarBrandBean> getO() {
            return O;
        }

        public void setO(List<CarBrandBean> o) {
            O = o;
        }

        public List<CarBrandBean> getP() {
            return P;
        }

        public void setP(List<CarBrandBean> p) {
            P = p;
        }

        public List<CarBrandBean> getQ() {
            return Q;
        }

        public void setQ(List<CarBrandBean> q) {
            Q = q;
        }

        public List<CarBrandBean> getR() {
            return R;
        }

        public void setR(List<CarBrandBean> r) {
            R = r;
        }

        public List<CarBrandBean> getS() {
            return S;
        }

        public void setS(List<CarBrandBean> s) {
            S = s;
        }

        public List<CarBrandBean> getT() {
            return T;
        }

        public void setT(List<CarBrandBean> t) {
            T = t;
        }

        public List<CarBrandBean> getU() {
            return U;
        }

        public void setU(List<CarBrandBean> u) {
            U = u;
        }

        public List<CarBrandBean> getV() {
            return V;
        }

        public void setV(List<CarBrandBean> v) {
            V = v;
        }

        public List<CarBrandBean> getW() {
            return W;
        }

        public void setW(List<CarBrandBean> w) {
            W = w;
        }

        public List<CarBrandBean> getY() {
            return Y;
        }

        public void setY(List<CarBrandBean> y) {
            Y = y;
        }

        public List<CarBrandBean> getZ() {
            return Z;
        }

        public void setZ(List<CarBrandBean> z) {
            Z = z;
        }

        public List<CarBrandBean> getA() {
            return A;
        }

        public void setA(List<CarBrandBean> a) {
            A = a;
        }

        public List<CarBrandBean> getB() {
            return B;
        }

        public void setB(List<CarBrandBean> b) {
            B = b;
        }

        public List<CarBrandBean> getD() {
            return D;
        }

        public void setD(List<CarBrandBean> d) {
            D = d;
        }

        public List<CarBrandBean> getF() {
            return F;
        }

        public void setF(List<CarBrandBean> f) {
            F = f;
        }

        public List<CarBrandBean> getX() {
            return X;
        }

        public void setX(List<CarBrandBean> x) {
            X = x;
        }

        /**
         * Brand entry used in the letter lists and in `hot`. Its indexing behaviour comes from the
         * overrides below, which route everything through `tag`.
         */
        public static class CarBrandBean extends BaseIndexPinyinBean{
            private String brand_id;
            private String brand_name;
            private LogoBean logo;
            private String tag;

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            /**
             * The accessor pair is named BrandName while the field is brand_name. Anything that
             * maps by property name sees "brandName", and anything that maps by field sees
             * "brand_name".
             */
            public String getBrandName() {
                return brand_name;
            }

            public void setBrandName(String brand_name) {
                this.brand_name = brand_name;
            }

            public LogoBean getLogo() {
                return logo;
            }

            public void setLogo(LogoBean logo) {
                this.logo = logo;
            }

            /**
             * `tag` has a setter but no getter of its own. It is read back only through getTarget
             * and setBaseIndexTag.
             */
            public void setTag(String tag) {
                this.tag = tag;
            }

            /**
             * The argument is ignored and `tag` is passed to the base class instead, so the stored
             * index tag is whatever setTag last stored, or null if it was never set. Example:
             * after setTag("B"), calling setBaseIndexTag("Z") stores "B".
             */
            @Override
            public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
                return super.setBaseIndexTag(tag);
            }

            /**
             * The base class reads `tag` as its target rather than brand_name, so the brand's
             * position in the index follows the tag value.
             */
            @Override
            public String getTarget() {
                return tag;
            }

            /**
             * Wraps a single list_cover string for the brand's logo.
             */
            public static class LogoBean{
                private String list_cover;

                public String getList_cover() {
                    return list_cover;
                }

                public void setList_cover(String list_cover) {
                    this.list_cover = list_cover;
                }
            }
        }
    }
    public AllBean getAll() {
        return all;
    }

    public void setAll(AllBean all) {
        this.all = all;
    }

    /**
     * Unlike the letter lists, `hot` has no initializer, so this returns null until setHot is
     * called.
     */
    public List<AllBean.CarBrandBean> getHot() {
        return hot;
    }

    public void setHot(List<AllBean.CarBrandBean> hot) {
        this.hot = hot;
    }

}
