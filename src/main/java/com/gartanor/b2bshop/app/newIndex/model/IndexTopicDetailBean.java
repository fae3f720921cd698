/*
 * Gson target for the home answer: topic modules, products and an optional ad. Gson fills the
 * private fields by name, so each field name must match its JSON key, including the capital L in
 * LModules.
 */
package com.gartanor.b2bshop.app.newIndex.model;

import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;

import java.util.List;

public class IndexTopicDetailBean {
    private List<LModulesBean> LModules;
    private List<GoodsDetailBean> products;
    private IndexAdBean ad;

    public List<LModulesBean> getLModules() {
        return LModules;
    }

    public List<GoodsDetailBean> getProducts() {
        return products;
    }

    public IndexAdBean getAd() {
        return ad;
    }

    /**
     * One topic module: a type code and its content, whose dataset holds the module's items.
     */
    public static class LModulesBean {
        private int type;
        private ContentBean content;

        public int getType() {
            return type;
        }

        public ContentBean getContent() {
            return content;
        }
    }

    public static class ContentBean {
        private List<DatasetBean> dataset;

        public List<DatasetBean> getDataset() {
            return dataset;
        }
    }

    /**
     * One item in a module, holding a picture string and a link string.
     */
    public static class DatasetBean {
        private String pic, link;

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }
}
