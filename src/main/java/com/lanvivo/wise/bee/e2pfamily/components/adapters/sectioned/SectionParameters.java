/*
 * The layout ids that the sectioned adapter inflates for one section. The Builder requires the
 * item layout and leaves the header and footer layouts optional, and the fields are final, so a
 * built value never changes.
 */
package com.lanvivo.wise.bee.e2pfamily.components.adapters.sectioned;

/**
 * Layouts of one section: its items, and optionally a header and a footer.
 */
public class SectionParameters {

    public final int itemResourceId;
    /**
     * Null when the section has no header (or footer).
     */
    public final Integer headerResourceId;
    public final Integer footerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }

    public static class Builder {

        private final int itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        /**
         * The id is boxed, so any int counts as a layout, and calling this gives the section a
         * header.
         */
        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder footerResourceId(int footerResourceId) {
            this.footerResourceId = footerResourceId;
            return this;
        }

        /**
         * The builder's current values are copied into the new instance, so later builder calls do
         * not change a built instance.
         */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
