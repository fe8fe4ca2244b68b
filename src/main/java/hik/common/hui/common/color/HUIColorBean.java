package hik.common.hui.common.color;

import java.io.Serializable;

/**
 * @Description :  Class for HUIColor
 * brand, brandPre, brandAlpha
 * urgent, warning, remind, sucess, neutral, neutralAlpha
 * white, black
 */
public class HUIColorBean implements Serializable {
    // Define the Alpha Bits for brand, neutral
    public static int BRAND_ALPHA_NUM = 10;
    /**
     * These counts size the alpha arrays that HUIColor.updateFromXml builds. The getters and
     * setters in HUIColor bound their index by the actual array length.
     */
    public static int NEUTRAL_ALPHA_NUM = 10;

    // common colors
    private Integer brand;
    private Integer brandPre;
    /**
     * This field starts null, unlike neutralAlpha. copyFrom writes into it by index, so
     * setBrandAlpha or HUIColor.updateFromXml must run before a merge that carries brand alphas.
     */
    private Integer[] brandAlpha;

    private Integer urgent;
    private Integer warning;
    private Integer remind;
    private Integer sucess;
    private Integer info;
    private Integer link;
    private Integer neutral;
    /**
     * Starts as ten null entries. HUIColor.updateFromXml replaces it with a new array of
     * NEUTRAL_ALPHA_NUM entries.
     */
    private Integer[] neutralAlpha = new Integer[10];

    private Integer white;
    private Integer black;

    /**
     * Get method for brand
     * @return
     */
    public Integer getBrand() {
        return brand;
    }

    /**
     * Set method for brand
     * @param brand
     */
    public void setBrand(Integer brand) {
        this.brand = brand;
    }

    /**
     * Get method for brand pre
     * @return
     */
    public Integer getBrandPre() {
        return brandPre;
    }

    /**
     * Set method for brand pre
     * @param brandPre
     */
    public void setBrandPre(Integer brandPre) {
        this.brandPre = brandPre;
    }

    /**
     * Get method for brand Alpha
     * @return
     */
    public Integer[] getBrandAlpha() {
        return brandAlpha;
    }

    /**
     * Set method for brand alpha
     * @param brandAlpha
     */
    public void setBrandAlpha(Integer[] brandAlpha) {
        this.brandAlpha = brandAlpha;
    }

    /**
     * Get method for urgent
     * @return
     */
    public Integer getUrgent() {
        return urgent;
    }

    /**
     * Set method for urgent
     * @param urgent
     */
    public void setUrgent(Integer urgent) {
        this.urgent = urgent;
    }

    /**
     * Get method for warning
     * @return
     */
    public Integer getWarning() {
        return warning;
    }

    /**
     * Set method for warning
     * @param warning
     */
    public void setWarning(Integer warning) {
        this.warning = warning;
    }

    /**
     * Get method for remind
     * @return
     */
    public Integer getRemind() {
        return remind;
    }

    /**
     * Set method for remind
     * @param remind
     */
    public void setRemind(Integer remind) {
        this.remind = remind;
    }

    /**
     * Get method for sucess
     * @return
     */
    public Integer getSucess() {
        return sucess;
    }

    /**
     * Set method for sucess
     * @param sucess
     */
    public void setSucess(Integer sucess) {
        this.sucess = sucess;
    }

    /**
     * Get method for info
     * @return
     */
    public Integer getInfo() {
        return info;
    }

    /**
     * Set method for info
     * @param info
     */
    public void setInfo(Integer info) {
        this.info = info;
    }

    /**
     * Get method for link
     * @return
     */
    public Integer getLink() {
        return link;
    }

    /**
     * Set method for link
     * @param link
     */
    public void setLink(Integer link) {
        this.link = link;
    }

    /**
     * Get method for neutral
     * @return
     */
    public Integer getNeutral() {
        return neutral;
    }

    /**
     * Set method for neutral
     * @param neutral
     */
    public void setNeutral(Integer neutral) {
        this.neutral = neutral;
    }

    /**
     * Get method for neutral Alpha
     * @return
     */
    public Integer[] getNeutralAlpha() {
        return neutralAlpha;
    }

    /**
     * Set method for neutral Alpha
     * @param neutralAlpha
     */
    public void setNeutralAlpha(Integer[] neutralAlpha) {
        this.neutralAlpha = neutralAlpha;
    }

    /**
     * Get method for white
     * @return
     */
    public Integer getWhite() {
        return white;
    }

    /**
     * Set method for white
     * @param white
     */
    public void setWhite(Integer white) {
        this.white = white;
    }

    /**
     * Get method for black
     * @return
     */
    public Integer getBlack() {
        return black;
    }

    /**
     * Set method for black
     * @param black
     */
    public void setBlack(Integer black) {
        this.black = black;
    }

    /**
     * To shallow copy the value of the HUIColorBean
     * @return
     */
    public HUIColorBean copy() {
        // The Integer fields are immutable, so sharing them is harmless. The two arrays are shared
        // references, so writing an element through either bean changes both.
        HUIColorBean huiColorBean = new HUIColorBean();

        huiColorBean.setBrand(brand);
        huiColorBean.setBrandPre(brandPre);
        huiColorBean.setBrandAlpha(brandAlpha);
        huiColorBean.setUrgent(urgent);
        huiColorBean.setWarning(warning);
        huiColorBean.setRemind(remind);
        huiColorBean.setSucess(sucess);
        huiColorBean.setInfo(info);
        huiColorBean.setLink(link);
        huiColorBean.setNeutral(neutral);
        huiColorBean.setNeutralAlpha(neutralAlpha);
        huiColorBean.setWhite(white);
        huiColorBean.setBlack(black);

        return huiColorBean;
    }

    /**
     * To copy the non-null value to this bean
     * @see HUIColorBean
     * @param huiColorBean
     */
    public void copyFrom(HUIColorBean huiColorBean) {

        // A null source leaves every field unchanged.
        if (huiColorBean == null) {
            return;
        }

        // Merge rule: a non-null source field replaces the current value, and a null one keeps it.
        // For example, a source with only urgent set changes urgent and nothing else.
        brand = huiColorBean.getBrand() == null ? brand : huiColorBean.getBrand();
        brandPre = huiColorBean.getBrandPre() == null ? brandPre : huiColorBean.getBrandPre();
        Integer[] brandAlphaTmp = huiColorBean.getBrandAlpha();
        if (brandAlphaTmp != null) {
            // The loop runs over the source length and writes by index into this bean's array.
            // That array must exist and be at least as long as the source, and the write is in
            // place, so beans sharing the array see it.
            for (int i=0; i<brandAlphaTmp.length; i++) {
                brandAlpha[i] = brandAlphaTmp[i] == null ? brandAlpha[i] : brandAlphaTmp[i];
            }
        }
        urgent = huiColorBean.getUrgent() == null ? urgent : huiColorBean.getUrgent();
        warning = huiColorBean.getWarning() == null ? warning : huiColorBean.getWarning();
        remind = huiColorBean.getRemind() == null ? remind : huiColorBean.getRemind();
        sucess = huiColorBean.getSucess() == null ? sucess : huiColorBean.getSucess();
        info = huiColorBean.getInfo() == null ? info : huiColorBean.getInfo();
        link = huiColorBean.getLink() == null ? link : huiColorBean.getLink();
        neutral = huiColorBean.getNeutral() == null ? neutral : huiColorBean.getNeutral();
        Integer[] neutralAlphaTmp = huiColorBean.getNeutralAlpha();
        if (neutralAlphaTmp != null) {
            // Same per-element rule as brandAlpha. A null source entry keeps the existing color at
            // that index.
            for (int i=0; i<neutralAlphaTmp.length; i++) {
                neutralAlpha[i] = neutralAlphaTmp[i] == null ? neutralAlpha[i] : neutralAlphaTmp[i];
            }
        }
        white = huiColorBean.getWhite() == null ? white : huiColorBean.getWhite();
        black = huiColorBean.getBlack() == null ? black : huiColorBean.getBlack();
    }
}
