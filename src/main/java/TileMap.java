/**
 * Loads a level's terrain from a binary map resource into static pieces, picks a background for
 * the level, and answers whether a point hits a piece pixel that passes hasAlpha. Pieces and map
 * size are static, so isBlocked and update work on whichever map was loaded last.
 */
public final class TileMap {
    public static int mapWidth;
    public static int mapHeight;
    public static TerrainPiece[] tiles;
    private int tileCount = 0;
    MapBackground background;

    public final void loadMap(int n) {
        // Reads /map/map<n>.map; levels 2 and 3 get background variant 0, levels 0, 1 and 4
        // variant 1, and any other level leaves background as it was.
        this.readMapFile("/map/", new StringBuffer().append("map").append(n).append(".map").toString());
        switch (n) {
            case 2: 
            case 3: {
                this.background = new MapBackground((byte)0);
                return;
            }
            case 0: 
            case 1: 
            case 4: {
                this.background = new MapBackground((byte)1);
                return;
            }
        }
    }

    /**
     * Layout: big-endian shorts for width and height, one piece-count byte, then 5 bytes per piece
     * (image id byte, x short, y short), e.g. the first id at offset 5 and its x at 6, then a
     * count byte followed by 4-byte records of two shorts.
     */
    private void readMapFile(String string, String string2) {
        int n = 0;
        byte[] byArray = MathUtil.loadResourceBytes(new StringBuffer().append(string).append(string2).toString());
        int n2 = 0;
        mapWidth = MathUtil.readBigEndianShort(n, byArray);
        n2 += 2;
        mapHeight = MathUtil.readBigEndianShort(n2, byArray);
        tiles = new TerrainPiece[byArray[n2 += 2]];
        int[] nArray = new int[tiles.length];
        ++n2;
        for (int i = 0; i < tiles.length; ++i) {
            nArray[i] = byArray[n2];
            // Each piece's image is loaded from the same folder as <id>.png.
            TerrainPiece piece = new TerrainPiece(MathUtil.readBigEndianShort(n2 + 1, byArray), MathUtil.readBigEndianShort(n2 + 3, byArray), MathUtil.loadImage(new StringBuffer().append(string).append(nArray[i]).append(".png").toString()));
            if (this.tileCount < tiles.length) {
                TileMap.tiles[this.tileCount] = piece;
                ++this.tileCount;
            }
            n2 += 5;
        }
        int[] nArray2 = new int[byArray[n2]];
        int[] nArray3 = new int[nArray2.length];
        ++n2;
        for (int i = 0; i < nArray2.length; ++i) {
            nArray2[i] = MathUtil.readBigEndianShort(n2, byArray);
            nArray3[i] = MathUtil.readBigEndianShort(n2 + 2, byArray);
            n2 += 4;
        }
    }

    /**
     * Blocked when the point is inside a piece's bounds and that piece's pixel at local
     * coordinates passes hasAlpha; e.g. point (50, 30) on a piece at (40, 20) tests pixel (10,
     * 10).
     */
    public static boolean isBlocked(int n, int n2) {
        for (int i = 0; i < tiles.length; ++i) {
            if (!MathUtil.containsPoint(n, n2, tiles[i].x, tiles[i].y, tiles[i].width, tiles[i].height) || !MathUtil.hasAlpha(tiles[i].pixelAt(n - tiles[i].x, n2 - tiles[i].y))) continue;
            return true;
        }
        return false;
    }

    /**
     * Needs a map loaded first, because tiles starts out null.
     */
    public final void update() {
        int i;
        if (this.background != null) {
            this.background.update();
        }
        for (i = 0; i < tiles.length; ++i) {
            tiles[i].clearUpdate();
        }
    }
}
