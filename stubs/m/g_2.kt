// Stand-in for Compose's list item scope (not served), under SiteItemRenderer's shrunk name.
package m

class g_2
